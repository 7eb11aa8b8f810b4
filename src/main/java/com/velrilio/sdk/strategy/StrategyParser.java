/*
 * Turns a waterfall response into ad strategies for one request. It builds one AdStrategy per
 * element id by finding the element, then the app the element points to, then the channel the app
 * points to. Each valid strategy goes into a normal list or a ctc list, and the waterfall-level
 * settings are packed into a StrategyBundle. Every exit reports through the ParseListener: success
 * needs at least one valid normal strategy, and each failure case passes an error code and, where
 * the waterfall exists, a context strategy. The first time a channel id is seen with app options,
 * those options are also saved to shared preferences.
 */
package com.velrilio.sdk.strategy;

import android.content.SharedPreferences;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.core.AdConfigManager;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.utils.PreferenceHelper;
import com.velrilio.sdk.models.HBResponse;
import com.velrilio.sdk.models.MediationApp;
import com.velrilio.sdk.models.MediationChannel;
import com.velrilio.sdk.models.MediationElement;
import com.velrilio.sdk.models.StrategyWaterFall;
import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.strategy.StrategyManager.ParseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由解析类
 */
public class StrategyParser {


    /**
     * 路由解析
     *
     * @return 返回预加载、竞价路由
     */
    public static StrategyBundle parseStrategy(int type, WaterfallResponse waterfallResponse, WindMillAdRequest mAdRequest, ParseListener mListener) {
        WMLogUtil.dd(WMLogUtil.TAG, "deliverResponse: type-- " + type + ":" + waterfallResponse);
        try {
            // Case one: there is no waterfall or no strategy_waterfall. A server code of 0 becomes
            // the generic strategy-request error; any other code is passed on along with the
            // server message.
            if (waterfallResponse.waterfall == null || waterfallResponse.waterfall.strategy_waterfall == null) {
                if (waterfallResponse.code == 0) {
                    mListener.onParseFailed(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), "waterfallResponse strategy_waterfall is null");
                } else {
                    // With a waterfall but no strategy_waterfall, the context strategy carries the
                    // waterfall-level fields only.
                    AdStrategy curBuildAdStrategy = null;
                    if (waterfallResponse.waterfall != null) {
                        curBuildAdStrategy = buildAdStrategy(mAdRequest, waterfallResponse);
                    }
                    mListener.onParseFailed(null, curBuildAdStrategy, waterfallResponse.code, waterfallResponse.error_message);
                }
                return null;
            } else if (waterfallResponse.waterfall.strategy_waterfall.element_ids == null || waterfallResponse.waterfall.strategy_waterfall.element_ids.size() <= 0) {
                int code = waterfallResponse.code;
                String errorMsg = waterfallResponse.error_message;
                // Example: code 0 with no element ids gives ERROR_STRATEGY_REQUEST and
                // "strategyResponse element_ids is null". Code 500 keeps 500 and the server
                // message.
                if (waterfallResponse.code == 0) {
                    code = WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode();
                    errorMsg = "strategyResponse element_ids is null";
                }
                mListener.onParseFailed(null, buildAdStrategy(mAdRequest, waterfallResponse), code, errorMsg);
                return null;
            }
            StrategyWaterFall strategy_waterfall = waterfallResponse.waterfall.strategy_waterfall;
            // When the checker finds the waterfall's frequency cap reached, no strategies are
            // built and the failure branch at the end runs.
            if (!StrategyChecker.isFrequencyLimited(mAdRequest, strategy_waterfall)) {
                List<AdStrategy> normalStrategies = new ArrayList<>();
                List<AdStrategy> brokerStrategies = new ArrayList<>();
                for (int i = 0; i < strategy_waterfall.element_ids.size(); i++) {
                    // Each element id gets its own strategy built from the request and waterfall
                    // fields, and fields from the element, app and channel are added on top.
                    AdStrategy adStrategy = buildAdStrategy(mAdRequest, waterfallResponse);

                    // New maps are made for each id, so options merged from one element or app do
                    // not leak into the next strategy.
                    Map<String, Object> appSetting = new HashMap<>();
                    appSetting.put("useMediation", waterfallResponse.waterfall.useMediation);
                    appSetting.put("forbidPluginUpdate", waterfallResponse.waterfall.forbidPluginUpdate);

                    Map<String, Object> slotSetting = new HashMap<>();
                    slotSetting.put("privacy_url", waterfallResponse.waterfall.privacy_url);
                    if (waterfallResponse.waterfall.template_setting != null) {
                        slotSetting.put("close_style", waterfallResponse.waterfall.template_setting.close_style);
                        slotSetting.put("close_position", waterfallResponse.waterfall.template_setting.close_position);
                        slotSetting.put("mistake_click_rate", waterfallResponse.waterfall.template_setting.mistake_click_rate);
                    }
                    adStrategy.setCustomSetting(waterfallResponse.waterfall.custom_setting);
                    int elementId = strategy_waterfall.element_ids.get(i);
                    // The element is found by a linear search on element_id. If two elements share
                    // an id, the later one's values overwrite the earlier ones.
                    if (waterfallResponse.waterfall.elements != null && waterfallResponse.waterfall.elements.size() > 0) {
                        for (int j = 0; j < waterfallResponse.waterfall.elements.size(); j++) {
                            MediationElement element = waterfallResponse.waterfall.elements.get(j);
                            if (elementId == element.element_id) {
                                adStrategy.setElementId(elementId);
                                int appId = element.mediation_app_id;
                                // The slot map, holding privacy_url, the template fields and the
                                // element options, is attached only when the element has options.
                                // The placement id is read from the "placementId" key.
                                if (element.options != null) {
                                    slotSetting.putAll(element.options);
                                    adStrategy.setAdnPlacementId(element.options.get("placementId"));
                                    adStrategy.setSlotSetting(slotSetting);
                                }
                                adStrategy.setFrequencyDay(element.frequency_day);
                                adStrategy.setFrequencyHour(element.frequency_hour);
                                adStrategy.setFrequencySecs(element.frequency_secs);
                                adStrategy.setEcpm(String.valueOf(element.ecpm));
                                adStrategy.setMask(element.mask);
                                if (element.hb_response != null) {
                                    HBResponse hb_response = element.hb_response;
                                    AdStrategy.HbResult hbResult = new AdStrategy.HbResult(
                                            hb_response.win_url,
                                            hb_response.lose_url,
                                            hb_response.bid_id,
                                            hb_response.response_str,
                                            hb_response.response_bytes,
                                            hb_response.err_code,
                                            hb_response.err_msg);
                                    adStrategy.setHbResult(hbResult);
                                }
                                adStrategy.setPrice(String.valueOf(element.price));
                                adStrategy.setHb(element.hb);
                                adStrategy.setBidType(element.bid_type);
                                adStrategy.setTag(element.tag);
                                // The waterfall's time_type is passed with the channel timeout;
                                // PreloadManager uses the value returned by
                                // getSingleChannelTimeout as the delay for its timer.
                                adStrategy.setSingleChannelTimeout(element.single_channel_timeout, waterfallResponse.waterfall.time_type);
                                // A waterfall fill_type of 1 forces the weight switch on for every
                                // element; any other value uses the element's own flag.
                                if (strategy_waterfall.fill_type == 1) {
                                    adStrategy.setWeightSwitch(true);
                                } else {
                                    adStrategy.setWeightSwitch(element.weight_switch);
                                }
                                adStrategy.setRenderType(element.render_type);
                                adStrategy.setBidFloor(element.bid_floor);
                                adStrategy.setSubAdType(element.sub_ad_type);
                                adStrategy.setRewardType(element.reward_type);
                                adStrategy.setOrder(element.order);
                                // The element's mediation_app_id links it to an app, and the app's
                                // mediation_channel_id links it to a channel. Example: element 7
                                // has app 3, and app 3 has channel 12, so channel 12's fields are
                                // copied.
                                if (waterfallResponse.waterfall.apps != null && waterfallResponse.waterfall.apps.size() > 0) {
                                    for (int k = 0; k < waterfallResponse.waterfall.apps.size(); k++) {
                                        MediationApp app = waterfallResponse.waterfall.apps.get(k);
                                        if (appId == app.app_id) {
                                            int channelId = app.mediation_channel_id;
                                            // The app options are merged into the app map, which
                                            // already holds useMediation and forbidPluginUpdate.
                                            // appId and apiKey are read from fixed keys.
                                            if (app.options != null) {
                                                appSetting.putAll(app.options);
                                                adStrategy.setAppId(app.options.get("appId"));
                                                adStrategy.setApiKey(app.options.get("apiKey"));
                                                adStrategy.setAppSetting(appSetting);
                                            }
                                            if (waterfallResponse.waterfall.channels != null && waterfallResponse.waterfall.channels.size() > 0) {
                                                for (int l = 0; l < waterfallResponse.waterfall.channels.size(); l++) {
                                                    MediationChannel mediationChannel = waterfallResponse.waterfall.channels.get(l);
                                                    if (channelId == mediationChannel.channel_id) {
                                                        // The caching runs only for a channel id not yet in
                                                        // initializedChannels and only when the app has
                                                        // options. It marks the id before caching, so the
                                                        // same id is not cached again within this process.
                                                        if (AdConfigManager.initializedChannels.get(mediationChannel.channel_id) == null && app.options != null) {
                                                            AdConfigManager.initializedChannels.put(mediationChannel.channel_id, true);
                                                            cacheChannelOptions(mediationChannel.channel_id, app.options);
                                                        }
                                                        adStrategy.setChannelName(mediationChannel.name);
                                                        adStrategy.setAdExpireTime(mediationChannel.ad_expire_time);
                                                        adStrategy.setEnableExtraCloseCallback(mediationChannel.enable_extra_close_callback);
                                                        adStrategy.setChannelId(mediationChannel.channel_id);
                                                        adStrategy.setIsCustom(mediationChannel.is_custom);
                                                        adStrategy.setAdInitClass(mediationChannel.ad_init_class);
                                                        adStrategy.setAdClass(mediationChannel.ad_class);
                                                        adStrategy.setFillType(mediationChannel.fill_type);
                                                        adStrategy.setCurrency(mediationChannel.cur);
                                                        adStrategy.setRatio(mediationChannel.ratio);
                                                        // If no app or channel matches, this flag is not set
                                                        // here and the channel fields keep their defaults;
                                                        // isValid then decides what to do with the strategy.
                                                        adStrategy.setChannelMatched(true);
                                                    }
                                                }
                                            } else {
                                                WMLogUtil.e("deliverResponse: strategyResponseV4.channel is null");
                                            }
                                        }
                                    }
                                } else {
                                    WMLogUtil.e("deliverResponse: strategyResponseV4.apps is null");
                                }
                            }
                        }
                    } else {
                        WMLogUtil.e("deliverResponse: strategyResponseV4.elements is null");
                    }
                    // 按类型分入普通路由或ctc路由
                    if (adStrategy.isValid()) {
                        if (adStrategy.getCtcType() == 0) {
                            normalStrategies.add(adStrategy);
                        } else {
                            brokerStrategies.add(adStrategy);
                        }
                    } else {
                        WMLogUtil.e("This adStrategy is not pass: " + adStrategy.toString());
                    }
                }

                // The bundle holds only waterfall-level settings. The per-element strategies are
                // passed to the listener separately.
                StrategyBundle strategyBundle = new StrategyBundle(
                        waterfallResponse.waterfall.strategy_waterfall.concurrent_count,
                        waterfallResponse.waterfall.strategy_id,
                        waterfallResponse.waterfall.strategy_waterfall.ab_flag,
                        waterfallResponse.waterfall.strategy_waterfall.traffic_weight,
                        waterfallResponse.waterfall.enable_ab_test,
                        waterfallResponse.waterfall.strategy_waterfall.load_timeout,
                        waterfallResponse.waterfall.strategy_waterfall.type,
                        waterfallResponse.waterfall.time_type,
                        waterfallResponse.waterfall.strategy_waterfall.refresh_interval,
                        waterfallResponse.waterfall.strategy_waterfall.playing_auto_load,
                        waterfallResponse.waterfall.strategy_waterfall.bid_bottom_line_switch,
                        waterfallResponse.waterfall.strategy_waterfall.bidding_timeout,
                        waterfallResponse.waterfall.track_url,
                        waterfallResponse.dc_options,
                        waterfallResponse.waterfall.strategy_waterfall.enable_concurrency,
                        waterfallResponse.waterfall.strategy_waterfall.max_concurrent_count,
                        waterfallResponse.waterfall.strategy_waterfall.notify_bid_result_switch,
                        waterfallResponse.waterfall.strategy_realtime_refresh,
                        waterfallResponse.waterfall.client_bidding_switch,
                        waterfallResponse.waterfall.currency_setting);
                // Success needs at least one normal strategy. The ctc strategies go into the
                // bundle only here; otherwise they are passed with the failure.
                if (normalStrategies.size() > 0) {
                    strategyBundle.setCtcStrategies(brokerStrategies);
                    mListener.onParseSuccess(type, normalStrategies, strategyBundle, waterfallResponse.waterfall);
                    return strategyBundle;
                } else {
                    // Same code rule as for empty element ids: 0 is replaced by the generic error,
                    // and any other server code is kept.
                    int code = waterfallResponse.code;
                    String errorMsg = waterfallResponse.error_message;
                    if (waterfallResponse.code == 0) {
                        code = WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode();
                        errorMsg = "strategyResponse list is null";
                    }
                    mListener.onParseFailed(brokerStrategies, buildAdStrategy(mAdRequest, waterfallResponse), code, errorMsg);
                }
            } else {
                mListener.onParseFailed(null, buildAdStrategy(mAdRequest, waterfallResponse), WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), "strategyResponse strategy_waterfall frequency is limit");

            }
        } catch (Throwable e) {
            // Any Throwable lands here, including one thrown by the listener's success callback,
            // and becomes a failure with no context strategy.
            WMLogUtil.e("parse strategy exception " + e.getMessage());
            if (mListener != null) {
                mListener.onParseFailed(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), e.getMessage());
            }
        }
        // Every path except the success branch returns null.
        return null;
    }


    /**
     * Builds a strategy holding only the request and waterfall-level fields; it also serves as the
     * context strategy passed with failure callbacks. Requires waterfall to be non-null; a missing
     * strategy_waterfall leaves its fields at their defaults.
     */
    private static AdStrategy buildAdStrategy(WindMillAdRequest adRequest, WaterfallResponse strategyResponseV4) {
        StrategyWaterFall strategyWaterFall = strategyResponseV4.waterfall.strategy_waterfall != null ? strategyResponseV4.waterfall.strategy_waterfall : new StrategyWaterFall();
        // The ad type and placement id come from the request, so adRequest must be non-null here
        // as well.
        AdStrategy adStrategy = new AdStrategy(adRequest.getAdType(), adRequest.getPlacementId(),
                strategyResponseV4.dc_options,
                strategyResponseV4.waterfall.strategy_id,
                strategyResponseV4.waterfall.rule_id,
                strategyResponseV4.waterfall.enable_ab_test,
                strategyResponseV4.waterfall.rv_callback_url,
                strategyWaterFall.ab_flag,
                strategyWaterFall.experiment_id,
                strategyWaterFall.sub_experiment_id,
                strategyWaterFall.traffic_weight,
                strategyResponseV4.waterfall.mabc_url,
                strategyResponseV4.waterfall.timestamp,
                strategyResponseV4.waterfall.check_mask);
        return adStrategy;
    }

    /**
     * 渠道已配置初始化时，缓存渠道的初始化参数
     */
    private static void cacheChannelOptions(int channelId, Map<String, String> option) {
        try {
            // Options are saved only for a channel that appears in the configured adapter init
            // list.
            List<WMNetworkConfig.WMAdnInit> initList = AdConfigManager.getInstance().getAdnInitList();
            if (initList != null && initList.size() > 0) {
                for (int j = 0; j < initList.size(); j++) {
                    WMNetworkConfig.WMAdnInit init = initList.get(j);
                    if (init != null && init.getAdnId() == channelId) {
                        WMLogUtil.d("strategy cacheInit:" + channelId + ":" + option.toString());
                        SharedPreferences.Editor edit = PreferenceHelper.getPreferences(ClientMetadata.getInstance().getContext()).edit();
                        // The key is the channel id as a decimal string, and the value is the
                        // map's toString text, not a structured format.
                        edit.putString(String.valueOf(channelId), option.toString());
                        // commit writes synchronously on the calling thread. If several init
                        // entries share the id, the same value is written once for each.
                        edit.commit();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, for example a missing context or preferences, is printed and the parse
            // goes on.
            e.printStackTrace();
        }
    }

}
