// Stand-in for the ad-mediation SDK's tracking event: it keeps its fields in the order they are set
// and logs them (tag "WindMillPoint") on commit().
package com.velrilio.sdk.point;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class PointEntityWind {
    public static final String TAG = "WindMillPoint";
    protected final Map<String, String> fields = new LinkedHashMap<>();
    private Map<String, String> options;

    public static PointEntityWind WindTracking(String category, String placementId, String adType) {
        PointEntityWind event = new PointEntityWind();
        event.setCategory(category);
        event.setPlacement_id(placementId);
        event.setAdtype(adType);
        return event;
    }

    public String getLoad_id() {
        return fields.get("load_id");
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public void setSubType(String subType) {
        fields.put("sub_type", subType);
    }

    public void setexpress_ecpm(String expressEcpm) {
        fields.put("express_ecpm", expressEcpm);
    }

    public void setExecution_scene(String execution_scene) {
        fields.put("execution_scene", execution_scene);
    }

    public void setLoad_id(String load_id) {
        fields.put("load_id", load_id);
    }

    public void setPlatform(String platform) {
        fields.put("platform", platform);
    }

    public void setAggr_channel_id(String aggr_channel_id) {
        fields.put("aggr_channel_id", aggr_channel_id);
    }

    public void setAggr_appid(String aggr_appid) {
        fields.put("aggr_appid", aggr_appid);
    }

    public void setAggr_placement_id(String aggr_placement_id) {
        fields.put("aggr_placement_id", aggr_placement_id);
    }

    public void setAggr_waterfall_id(String aggr_waterfall_id) {
        fields.put("aggr_waterfall_id", aggr_waterfall_id);
    }

    public void setGroup_id(String group_id) {
        fields.put("group_id", group_id);
    }

    public void setRule_id(String rule_id) {
        fields.put("rule_id", rule_id);
    }

    public void setReward(String reward) {
        fields.put("reward", reward);
    }

    public void setAb_test(String ab_test) {
        fields.put("ab_test", ab_test);
    }

    public void setTraffic_weight(String traffic_weight) {
        fields.put("traffic_weight", traffic_weight);
    }

    public void setExperiment_id(String experiment_id) {
        fields.put("experiment_id", experiment_id);
    }

    public void setSub_experiment_id(String sub_experiment_id) {
        fields.put("sub_experiment_id", sub_experiment_id);
    }

    public void setHb(String hb) {
        fields.put("hb", hb);
    }

    public void setCurrency(String currency) {
        fields.put("currency", currency);
    }

    public void setEcpm(String ecpm) {
        fields.put("ecpm", ecpm);
    }

    public void setWeight(String weight) {
        fields.put("weight", weight);
    }

    public void setSdk_operation_bid_type(String sdk_operation_bid_type) {
        fields.put("sdk_operation_bid_type", sdk_operation_bid_type);
    }

    public void setTemplate_id(String template_id) {
        fields.put("template_id", template_id);
    }

    public void setIs_native(String is_native) {
        fields.put("is_native", is_native);
    }

    public void setElement_ad_type(String element_ad_type) {
        fields.put("element_ad_type", element_ad_type);
    }

    public void setGuaranteed_ad(String guaranteed_ad) {
        fields.put("guaranteed_ad", guaranteed_ad);
    }

    public void setBidding_type(String bidding_type) {
        fields.put("bidding_type", bidding_type);
    }

    public void setAuto_load(String auto_load) {
        fields.put("auto_load", auto_load);
    }

    public void setIs_custom_imei(String is_custom_imei) {
        fields.put("is_custom_imei", is_custom_imei);
    }

    public void setIs_custom_android_id(String is_custom_android_id) {
        fields.put("is_custom_android_id", is_custom_android_id);
    }

    public void setIs_custom_oaid(String is_custom_oaid) {
        fields.put("is_custom_oaid", is_custom_oaid);
    }

    public void setCustom_info(String custom_info) {
        fields.put("custom_info", custom_info);
    }

    public void setAd_position_custom_info(String ad_position_custom_info) {
        fields.put("ad_position_custom_info", ad_position_custom_info);
    }

    public void setAc_type(String ac_type) {
        fields.put("ac_type", ac_type);
    }

    public void setAdtype(String adtype) {
        fields.put("adtype", adtype);
    }

    public void setPlacement_id(String placement_id) {
        fields.put("placement_id", placement_id);
    }

    public void setCategory(String category) {
        fields.put("category", category);
    }

    public void commit() {
        Log.i(TAG, getClass().getSimpleName() + " " + fields + " options=" + options);
    }
}
