/*
 * Loads vivo express native ads for a position id, wraps each ready VivoNativeExpressView in a
 * VivoExpressAdData, and reports it to the LoadCallback with the view's price. Before loading,
 * loadAd reads an optional width and height from info and an autoplay policy from userinfo, and
 * puts them on the AdParams builder. The listener created in loadAd matches show, click and close
 * events to stored wrappers by comparing each wrapper's express view with the view the SDK passes.
 * It then fans those events out to the wrapper's listeners and the LoadCallback. adDataList is
 * shared state: loadAd clears it, onAdReady fills it, and bidding, isAdLoaded and getNativeAds
 * read it.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VivoNativeExpressAdapter extends VivoNativeAdLoader {
    /**
     * Wrappers for views delivered since the last loadAd; the click, show and close callbacks
     * search it by view equality.
     */
    List<WMNativeAdData> adDataList = new ArrayList<>();
    WMCustomNativeAdapter adapter;
    LoadCallback listener;
    private Activity activity;
    private NativeExpressAD expressAd;
    /**
     * 原生
     */
    private UnifiedVivoNativeExpressAd vivoExpressAd;

    public VivoNativeExpressAdapter(Activity activity, WMCustomNativeAdapter adapter, LoadCallback listener) {
        this.activity = activity;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(final String adn_posid, Map<String, Object> info, Map<String, Object> userinfo) {
        try {
            adDataList.clear();
            SigmobLog.i(VivoNativeExpressAdapter.this.getClass().getSimpleName() + " loadAd " + adn_posid);

            // Width defaults to 340 and height to 0. A height of 0 is never passed to the builder
            // below.
            int expressViewWidth = 340;
            int expressViewHeight = 0;

            if (info != null) {
                try {
                    Object expressWidthObject = info.get("ad_key_width");
                    // A zero or missing width keeps 340. Both values must arrive as Integer: any
                    // other type makes the cast throw, and the catch then leaves both defaults in
                    // place. For width 0 and height 250 the result is 340 by 250.
                    int width = expressWidthObject != null && ((int) expressWidthObject) != 0 ? Integer.parseInt(String.valueOf(expressWidthObject)) : 340;
                    Object expressHgObject = info.get("ad_key_height");
                    if (expressHgObject != null && ((int) expressHgObject) != 0) {
                        expressViewHeight = Integer.parseInt(String.valueOf(expressHgObject));
                    }
                    // width only takes effect once the height was read without error
                    expressViewWidth = width;
                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                }
            }
            WMLogUtil.d(WMLogUtil.TAG, expressViewWidth + "-----expressViewWidth--------" + "expressViewHeight-------:" + expressViewHeight);
            AdParams.Builder builder = new AdParams.Builder(adn_posid);
            if (userinfo != null) {
                // 自动播放策略
                Object autoPlayPolicyObject = userinfo.get("autoPlayPolicy");
                // The policy is cast to CharSequence, so it must be a string. A value of another
                // type makes the cast throw, which the outer catch reports as a load failure. A
                // null or empty value sets no policy, and unmatched strings are ignored.
                if (!TextUtils.isEmpty((CharSequence) autoPlayPolicyObject)) {
                    if (autoPlayPolicyObject.equals("WIFI")) {
                        builder.setVideoPolicy(2);
                    } else if (autoPlayPolicyObject.equals("ALWAYS")) {
                        builder.setVideoPolicy(1);
                    } else if (autoPlayPolicyObject.equals("NEVER")) {
                        builder.setVideoPolicy(2);
                    }
                }
            }
            // Only positive sizes are passed on, so the builder never receives a zero width or
            // height.
            if (expressViewWidth > 0)
                builder.setNativeExpressWidth(expressViewWidth);
            if (expressViewHeight > 0)
                builder.setNativeExpressHegiht(expressViewHeight);
            
            vivoExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
                @Override
                public void onAdReady(VivoNativeExpressView vivoNativeExpressAdView) {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdReady()");
                    // A ready callback without a view is treated as a load failure whose message
                    // carries the position id.
                    if (vivoNativeExpressAdView == null) {
                        if (listener != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "vivoNativeExpressView is null " + adn_posid);
                            listener.onNativeAdFailToLoad(error);
                        }
                    } else {
                        VivoExpressAdData nativeAdData = new VivoExpressAdData(vivoNativeExpressAdView, adapter);
                        // Each ready view is appended and the whole list is reported again, with
                        // the price taken from this newest view only.
                        adDataList.add(nativeAdData);
                        int ecpm = vivoNativeExpressAdView.getPrice();
                        if (listener != null) {
                            listener.onNativeAdLoadSuccess(adDataList, ecpm);
                        }
                    }

                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFailed---------" + vivoAdError.toString());
                    if (listener != null) {
                        WMAdapterError adError = new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg());
                        listener.onNativeAdFailToLoad(adError);
                    }
                }

                @Override
                public void onAdClick(VivoNativeExpressView vivoNativeExpressAdView) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onADClicked---------" + vivoNativeExpressAdView.toString());
                    // Every stored wrapper whose express view equals the clicked one is reported.
                    // The interaction listener needs the wrapper's adapter for its AdInfo, but the
                    // LoadCallback is notified even when that adapter is null.
                    if (adDataList != null && !adDataList.isEmpty()) {
                        for (int i = 0; i < adDataList.size(); i++) {
                            WMNativeAdData wmNativeAdData = adDataList.get(i);
                            VivoExpressAdData nativeAdData = (VivoExpressAdData) wmNativeAdData;
                            VivoNativeExpressView expressAdView = (VivoNativeExpressView) nativeAdData.getExpressAdView();
                            if (expressAdView != null && expressAdView.equals(vivoNativeExpressAdView)) {
                                if (nativeAdData.interactionListener != null) {
                                    if (nativeAdData.adapter != null) {
                                        nativeAdData.interactionListener.onADClicked(nativeAdData.adapter.getAdInFo(nativeAdData));
                                    }
                                }
                                if (listener != null) {
                                    listener.onADClicked(wmNativeAdData);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdShow(VivoNativeExpressView vivoNativeExpressAdView) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdShow---------" + vivoNativeExpressAdView.toString());
                    // Exposure is routed the same way as clicks, by view equality, to the
                    // wrapper's interaction listener and to the LoadCallback.
                    if (adDataList != null && !adDataList.isEmpty()) {
                        for (int i = 0; i < adDataList.size(); i++) {
                            WMNativeAdData wmNativeAdData = adDataList.get(i);
                            VivoExpressAdData nativeAdData = (VivoExpressAdData) wmNativeAdData;
                            VivoNativeExpressView expressAdView = (VivoNativeExpressView) nativeAdData.getExpressAdView();
                            if (expressAdView != null && expressAdView.equals(vivoNativeExpressAdView)) {
                                if (nativeAdData.interactionListener != null) {
                                    if (nativeAdData.adapter != null) {
                                        nativeAdData.interactionListener.onADExposed(nativeAdData.adapter.getAdInFo(nativeAdData));
                                    }
                                }

                                if (listener != null) {
                                    listener.onADExposure(wmNativeAdData);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdClose(VivoNativeExpressView vivoNativeExpressAdView) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdClose---------" + vivoNativeExpressAdView.toString());
                    // Closing a matching view is passed to the wrapper's dislike callback as
                    // selection 0 with the label "vivo"; the LoadCallback is not told.
                    if (adDataList != null && !adDataList.isEmpty()) {
                        for (int i = 0; i < adDataList.size(); i++) {
                            WMNativeAdData wmNativeAdData = adDataList.get(i);
                            VivoExpressAdData nativeAdData = (VivoExpressAdData) wmNativeAdData;
                            VivoNativeExpressView expressAdView = (VivoNativeExpressView) nativeAdData.getExpressAdView();
                            if (expressAdView != null && expressAdView.equals(vivoNativeExpressAdView)) {
                                if (nativeAdData.dislikeCallback != null) {
                                    nativeAdData.dislikeCallback.onSelected(0, "vivo", true);
                                }
                            }
                        }
                    }
                }

            });
            vivoExpressAd.loadAd();

        } catch (Throwable e) {
            SigmobLog.i(VivoNativeExpressAdapter.this.getClass().getSimpleName() + " catch throwable " + e);
            if (listener != null) {
                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            }
        }
    }

    @Override
    public boolean isAdLoaded() {
        // True once onAdReady has stored a view since the last loadAd cleared the list.
        return !adDataList.isEmpty();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String ecpm) {
        try {
            if (adDataList != null && !adDataList.isEmpty()) {
                for (int i = 0; i < adDataList.size(); i++) {
                    // Reads the view through the base wrapper type, and any entry whose view is
                    // null is skipped.
                    VivoNativeExpressView expressAdView = (VivoNativeExpressView) adDataList.get(i).getExpressAdView();
                    if (expressAdView != null) {
                        if (isWin) {
                            // The price is parsed as a double and truncated to int, so "88.6"
                            // sends 88. A parse error jumps to the catch and ends the loop, so
                            // later views are not notified.
                            expressAdView.sendWinNotification((int) Double.parseDouble(ecpm));
                        } else {
                            // A loss is reported with reason code 1 and the same truncated price.
                            expressAdView.sendLossNotification(1, (int) Double.parseDouble(ecpm));
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd() {

        // Drops only the reference to the vivo ad object; stored wrappers remain in adDataList.
        if (this.vivoExpressAd != null) {
            vivoExpressAd = null;
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAds() {
        // Returns the live list rather than a copy, so a later loadAd empties what the caller
        // holds.
        return adDataList;
    }
}
