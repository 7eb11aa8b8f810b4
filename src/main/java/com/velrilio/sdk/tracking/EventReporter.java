/*
 * Builds analytics events for ad activity and ad errors, then commits them. reportAdEvent and
 * reportAdError create an event and let the caller's callback add extras. They then copy fields
 * from the request and the ad strategy, and add privacy flags and serialized custom info before
 * commit(). reportCategoryEvent builds a lighter event from the request and the category only. The
 * fill helpers that take Object accept both PointEntityWind and PointEntityWMError through
 * instanceof checks, and any other object passes through unchanged.
 */
package com.velrilio.sdk.tracking;

import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.point.PointEntityWMError;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.strategy.AdStrategy;
import com.velrilio.sdk.strategy.CustomInfoManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EventReporter {
    // error codes for which the channel details of the strategy are not reported
    private final static List<Integer> noPlatformErrorCodes = Arrays.asList(
            700000, 700100, 700200, 700300, 700400, 700410,
            700600, 700610, 700630, 700640, 700650, 700660,
            700670, 700680, 700690, 700700, 700800
    );

    /**
     * Copies the strategy's channel, waterfall, experiment, bidding and price fields onto a
     * success event, and a null strategy leaves the event untouched. It runs after the caller's
     * callback, so a field set by both ends up with the strategy's value.
     */
    private static void fillStrategyForEvent(PointEntityWind event, AdStrategy strategy, String category) {
        if (strategy != null) {
            event.setPlatform(strategy.getPlatformName());
            event.setAggr_channel_id(String.valueOf(strategy.getChannelId()));
            event.setAggr_appid(strategy.getChannelAppId());
            event.setAggr_placement_id(strategy.getChannelPlacementId());
            event.setAggr_waterfall_id(String.valueOf(strategy.getWaterfallId()));
            event.setGroup_id(String.valueOf(strategy.getGroupId()));
            event.setRule_id(strategy.getRuleId());
            // The reward flag is written only for the "reward" category; other categories leave it
            // unset whatever the strategy holds.
            if ("reward".equals(category)) {
                event.setReward(strategy.isRewarded() ? "1" : "0");
            } //此时不判断广告类型

            event.setAb_test(String.valueOf(strategy.getAbTest()));
            event.setTraffic_weight(String.valueOf(strategy.getTrafficWeight()));
            event.setExperiment_id(String.valueOf(strategy.getExperimentId()));
            event.setSub_experiment_id(String.valueOf(strategy.getSubExperimentId()));
            event.setHb(String.valueOf(strategy.getHb()));
            event.setCurrency(strategy.getCurrency());
            event.setEcpm(String.valueOf(strategy.getEcpm()));
            event.setSubType(strategy.getSubType()); //sub_type
            // express_ecpm is set only when the strategy carries a non-empty value, so an empty
            // one never overwrites what the callback put there.
            if (!TextUtils.isEmpty(strategy.expressEcpm) ) {
                WMLogUtil.i("-------Groecpm: " + strategy.expressEcpm + " category: " + category);
                event.setexpress_ecpm(strategy.expressEcpm);
            }
            event.setWeight(strategy.hasWeight() ? "1" : "0");
            event.setSdk_operation_bid_type(String.valueOf(strategy.getSdkOperationBidType()));
            event.setTemplate_id(strategy.getTemplateId());
            // Any nativeType other than 0 is reported as "1".
            event.setIs_native(strategy.getNativeType() == 0 ? "0" : "1");
            event.setElement_ad_type(String.valueOf(strategy.getElementAdType()));
            event.setGuaranteed_ad(String.valueOf(strategy.getGuaranteedAd()));
            // bidding_type is sent only when hb is 1; for any other hb it stays unset.
            if (strategy.getHb() == 1){ //bidding的竞价类型
                event.setBidding_type(String.valueOf(strategy.getBiddingType()));
            }

            // Merges into an options map the event already has, so keys added earlier survive and
            // strategy entries win on duplicate keys. Without an existing map, the strategy's own
            // map is attached.
            if (strategy.getOptions() != null) {
                Map<String, String> options = event.getOptions();

                if (options != null) {
                    options.putAll(strategy.getOptions());
                    event.setOptions(options);
                } else {
                    event.setOptions(strategy.getOptions());
                }
            }
        }

    }

    /**
     * Error-event counterpart of fillStrategyForEvent, without the reward, currency, express ecpm,
     * template and native fields. Platform, channel id, placement id, hb and ecpm are written only
     * when the error code is absent from noPlatformErrorCodes. For example, code 700200 leaves
     * those five unset while the app id, waterfall and experiment fields are still copied.
     */
    private static void fillStrategyForError(PointEntityWMError event, AdStrategy strategy, int errorCode) {
        if (strategy != null) {
            if (!noPlatformErrorCodes.contains(errorCode)) {
                event.setPlatform(strategy.getPlatformName());
                event.setAggr_channel_id(String.valueOf(strategy.getChannelId()));
                event.setAggr_placement_id(strategy.getChannelPlacementId());
                event.setHb(String.valueOf(strategy.getHb()));
                event.setEcpm(String.valueOf(strategy.getEcpm()));
            }
            event.setAggr_appid(strategy.getChannelAppId());
            event.setAggr_waterfall_id(String.valueOf(strategy.getWaterfallId()));
            event.setGroup_id(String.valueOf(strategy.getGroupId()));
            event.setRule_id(strategy.getRuleId());
            event.setAb_test(String.valueOf(strategy.getAbTest()));
            event.setTraffic_weight(String.valueOf(strategy.getTrafficWeight()));
            event.setExperiment_id(String.valueOf(strategy.getExperimentId()));
            event.setSub_experiment_id(String.valueOf(strategy.getSubExperimentId()));
            event.setSubType(strategy.getSubType()); //sub_type

            event.setWeight(strategy.hasWeight() ? "1" : "0");
            event.setSdk_operation_bid_type(String.valueOf(strategy.getSdkOperationBidType()));

            event.setElement_ad_type(String.valueOf(strategy.getElementAdType()));
            event.setGuaranteed_ad(String.valueOf(strategy.getGuaranteedAd()));
            if (strategy.getHb() == 1){ //bidding的竞价类型
                event.setBidding_type(String.valueOf(strategy.getBiddingType()));
            }
            if (strategy.getOptions() != null) {
                Map<String, String> options = event.getOptions();

                if (options != null) {
                    options.putAll(strategy.getOptions());
                    event.setOptions(options);
                } else {
                    event.setOptions(strategy.getOptions());
                }
            }

        }

    }

    /**
     * Sets the three is_custom flags from the global custom controller. The imei and android id
     * flags become "0" when the controller allows that access and "1" when it forbids it, and the
     * oaid flag is "1" only when a non-empty OAID was supplied. With no config or no controller,
     * all three are "0".
     */
    private static void fillUserInfoForEvent(Object event) {
        WMAdConfig mConfig = WindMillAd.sharedAds().getAdConfig();
        if (mConfig != null && mConfig.getCustomController() != null) {
            WMCustomController customController = mConfig.getCustomController();
            if (event instanceof PointEntityWind) {
                ((PointEntityWind) event).setIs_custom_imei(customController.isCanUsePhoneState() ? "0" : "1");
                ((PointEntityWind) event).setIs_custom_android_id(customController.isCanUseAndroidId() ? "0" : "1");
                ((PointEntityWind) event).setIs_custom_oaid(TextUtils.isEmpty(customController.getDevOaid()) ? "0" : "1");
            }
            if (event instanceof PointEntityWMError) {
                ((PointEntityWMError) event).setIs_custom_imei(customController.isCanUsePhoneState() ? "0" : "1");
                ((PointEntityWMError) event).setIs_custom_android_id(customController.isCanUseAndroidId() ? "0" : "1");
                ((PointEntityWMError) event).setIs_custom_oaid(TextUtils.isEmpty(customController.getDevOaid()) ? "0" : "1");
            }
        } else {
            if (event instanceof PointEntityWind) {
                ((PointEntityWind) event).setIs_custom_imei("0");
                ((PointEntityWind) event).setIs_custom_android_id("0");
                ((PointEntityWind) event).setIs_custom_oaid("0");
            }
            if (event instanceof PointEntityWMError) {
                ((PointEntityWMError) event).setIs_custom_imei("0");
                ((PointEntityWMError) event).setIs_custom_android_id("0");
                ((PointEntityWMError) event).setIs_custom_oaid("0");
            }
        }
    }

    /**
     * Attaches the global custom info and the per-placement custom info as JSON strings. Any
     * exception, for example from serialization, is printed and swallowed, so a field set before
     * the failure stays and the caller still commits the event.
     */
    private static void fillCustomInfo(Object event, WindMillAdRequest adRequestData, AdStrategy strategy) {
        String customStringInfo = null;
        String adPosCustomStringInfo = null;


        try {
            if (CustomInfoManager.getInstance().getCustomInfo() != null) {
                customStringInfo = JSONSerializer.Serialize(CustomInfoManager.getInstance().getCustomInfo());

                // An empty serialization result leaves custom_info unset.
                if (!TextUtils.isEmpty(customStringInfo)) {
                    if (event instanceof PointEntityWind) {
                        ((PointEntityWind) event).setCustom_info(customStringInfo);
                    }
                    if (event instanceof PointEntityWMError) {
                        ((PointEntityWMError) event).setCustom_info(customStringInfo);
                    }
                }
            }
            // Prefers the request's placement id and uses the strategy's only when the request is
            // null or its id is empty. For example, a request id of "" and a strategy id of "p1"
            // give "p1".
            String adPosId = null;

            if (adRequestData != null && !TextUtils.isEmpty(adRequestData.getPlacementId())) {
                adPosId = adRequestData.getPlacementId();
            }

            if (adPosId == null && strategy != null && !TextUtils.isEmpty(strategy.getPlacementId())) {
                adPosId = strategy.getPlacementId();
            }

            // No placement-level info is written without a placement id, or when the manager has
            // no entry for it.
            if (!TextUtils.isEmpty(adPosId) && CustomInfoManager.getInstance().getPlacementCustomInfo(adPosId) != null) {
                //adPos存在且自定义字典不为空
                adPosCustomStringInfo = JSONSerializer.Serialize(CustomInfoManager.getInstance().getPlacementCustomInfo(adPosId));
                if (!TextUtils.isEmpty(adPosCustomStringInfo)) {
                    if (event instanceof PointEntityWind) {
                        ((PointEntityWind) event).setAd_position_custom_info(adPosCustomStringInfo);
                    }
                    if (event instanceof PointEntityWMError) {
                        ((PointEntityWMError) event).setAd_position_custom_info(adPosCustomStringInfo);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a non-error ad event, passing the placement id and ad type as empty strings when the
     * request is null. The callback runs before the strategy and user fields are filled, so those
     * later steps override anything it set on the same fields, except option keys, which merge.
     */
    public static void reportAdEvent(String category, WindMillAdRequest request, AdStrategy strategy, EventExtraCallback callback) {
        PointEntityWind event;
        if (request == null) {
            event = PointEntityWind.WindTracking(category, "", "");

        } else {
            event = PointEntityWind.WindTracking(category, request.getPlacementId(), String.valueOf(request.getAdType()));
        }
        if (callback != null) {
            callback.onAddExtra(event);
        }

        fillStrategyForEvent(event, strategy, category);

        // auto_load is written for every ad type except 2, as "1" for a refresh request and "0"
        // otherwise.
        if (request != null && request.getAdType() != 2) {
            event.setAuto_load(request.isRefreshRequest() ? "1" : "0");
        }

//      用户信息
        fillUserInfoForEvent(event);

        //fill custom_info
        fillCustomInfo(event, request, strategy);

        event.commit();
    }

    /**
     * Reports an ad error. The external error code falls back to the internal code as text, so
     * 700100 with no external code is sent as "700100". The callback runs first; the request then
     * sets the ad type and placement id over it, but fills load_id only when the callback left it
     * empty.
     */
    public static void reportAdError(String category, String eventType, WindMillAdRequest request, AdStrategy strategy, int errorCode, String externalErrorCode, String errorMsg, EventExtraCallback callback) {
        PointEntityWMError event =
                PointEntityWMError.WindError(category, eventType, errorCode, errorMsg);
        //只有上报error 才有外部错误码
        if (!TextUtils.isEmpty(externalErrorCode)) {
            event.setExternal_error_code(externalErrorCode);
        } else {
            event.setExternal_error_code(String.valueOf(errorCode));
        }
        if (callback != null) {
            callback.onAddExtra(event);
        }

        if (request != null) {
            event.setAdtype(String.valueOf(request.getAdType()));
            event.setPlacement_id(request.getPlacementId());
            // Keeps a load id already on the event; the request's id is used only when that is
            // empty and the request's own id is non-empty.
            if (TextUtils.isEmpty(event.getLoad_id())){
                if (!TextUtils.isEmpty(request.getLoadId())){
                    event.setLoad_id(request.getLoadId());
                }
            }
            if (request.getAdType() != 2){
                event.setAuto_load(request.isRefreshRequest() ? "1" : "0");
            }
        }
        // errorCode is passed along so the excluded-code list can suppress the platform fields.
        fillStrategyForError(event, strategy, errorCode);

        //      用户信息
        fillUserInfoForEvent(event);
        //fill custom_info
        fillCustomInfo(event, request, strategy);
        event.commit();
    }

    /**
     * Reports a bare category event with ac_type "666" and no strategy, privacy or custom info.
     * The callback runs last, so it can override every field set here, including the category.
     */
    public static void reportCategoryEvent(String category, WindMillAdRequest request, EventExtraCallback callback) {
        PointEntityWind event = new PointEntityWind();
        event.setAc_type("666");
        if (request != null) {
            event.setAdtype(String.valueOf(request.getAdType()));
            event.setLoad_id(String.valueOf(request.getLoadId()));
            event.setPlacement_id(request.getPlacementId());
            if (request.getAdType() != 2){
                event.setAuto_load(request.isRefreshRequest() ? "1" : "0");
            }
        }
        event.setCategory(category);
        if (callback != null) {
            callback.onAddExtra(event);
        }
        event.commit();
    }

    /**
     * Hook for callers to add extra fields. It receives the event as Object, either a
     * PointEntityWind or a PointEntityWMError depending on the report method, and must cast it.
     */
    public interface EventExtraCallback {
        void onAddExtra(Object extraInfo);
    }
}
