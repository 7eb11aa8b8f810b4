/*
 * Loads native feed ads through the imported NativeAdvanceAd API, wraps each returned item in an
 * OppoNativeAdData and reports either the list with a price or an error to the AdLoadCallback.
 * loadAd clears the shared ads list, builds a NativeAdvanceAd whose listener fills that list
 * later, then starts the request. isReady, getNativeAds and notifyBiddingResult all read the same
 * list, so they reflect the most recent successful load. destroy releases the API object and
 * empties the list. A failure callback, an empty result or any Throwable thrown while setting up
 * the load is reported through onNativeAdFailToLoad.
 */
package com.velrilio.oppo;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NativeFeedAdDelegate extends BaseNativeAdLoader {
    /**
     * Kept so destroy can release it; each loadAd replaces it with a new instance.
     */
    private NativeAdvanceAd nativeAd;
    Context context;
    BaseNativeAdLoader.AdLoadCallback listener;

    WMCustomNativeAdapter customAdapter;

    /**
     * Filled only by onAdSuccess; getNativeAds hands out this same list, so a later clear in
     * loadAd or destroy also empties what the caller holds.
     */
    List<WMNativeAdData> ads = new ArrayList<>();

    public NativeFeedAdDelegate(Context context, WMCustomNativeAdapter customAdapter, BaseNativeAdLoader.AdLoadCallback listener) {
        this.context = context;
        this.customAdapter = customAdapter;
        this.listener = listener;
    }

    @Override
    public final void loadAd(String codeId, Map<String, Object> options) {
        try {
            // Dropping the previous results first means isReady stays false until the new request
            // succeeds.
            ads.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);
            nativeAd = new NativeAdvanceAd(context, codeId, new INativeAdvanceLoadListener() {
                @Override
                public void onAdSuccess(List<INativeAdvanceData> list) {
                    // A success callback with no items is reported as a load failure with the
                    // adapter-load error code.
                    if (list == null || list.isEmpty()) {
                        if (null != listener) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onAdSuccess but list size is null");
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }

                    WMLogUtil.d(WMLogUtil.TAG,"-----------onAdSuccess---------"+list.size());
                    // The first non-zero eCPM in list order, reported with the load result
                    int price = 0;

                    for (int i = 0; i < list.size(); i++) {
                        INativeAdvanceData nativeAdvanceData = list.get(i);

                        // With eCPMs 0, 120, 80 the price is still 0 after the first item, becomes
                        // 120 at the second and is kept; if every item reports 0 the price sent is
                        // 0.
                        if (price == 0) {
                            price = nativeAdvanceData.getECPM();
                        }

                        // Each item is given its own eCPM as its bid price, not the single price
                        // reported to the listener.
                        nativeAdvanceData.setBidECPM(nativeAdvanceData.getECPM());

                        OppoNativeAdData adData = new OppoNativeAdData(context, nativeAdvanceData, customAdapter);

                        ads.add(adData);
                    }

                    if (listener != null) {
                        listener.onNativeAdLoadSuccess(ads, price);
                    }
                }

                @Override
                public void onAdFailed(int code, String error) {
                    WMLogUtil.d(WMLogUtil.TAG,"-----------onAdFailed---------:"+code+":"+error);
                    if (listener != null) {
                        WMAdapterError adapterError = new WMAdapterError(code, error + " codeId " + codeId);
                        listener.onNativeAdFailToLoad(adapterError);
                    }
                }
            });

            // The request runs asynchronously; ads stays empty until the listener's onAdSuccess
            // runs.
            nativeAd.loadAd();
        } catch (Throwable exception) {
            SigmobLog.e("oppo load ", exception);
            if (listener != null) {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), exception.getMessage());
                listener.onNativeAdFailToLoad(adapterError);
            }
        }
    }

    @Override
    public final void notifyBiddingResult(boolean isWin, int ecpm) {
        // Only the first wrapped ad's underlying data receives the result; a loss is sent with
        // code 1, reason "other" and the given eCPM.
        if (ads != null && ads.size() > 0) {
            INativeAdvanceData firstData = (INativeAdvanceData) ads.get(0).getOriginNativeAdData();
            if (firstData != null) {
                if (isWin) {
                    firstData.notifyRankWin(ecpm);
                } else {
                    firstData.notifyRankLoss(1, "other",ecpm);
                }
            }
        }
    }
    @Override
    public final boolean isReady() {
        return ads.size() > 0;
    }
    @Override
    public final void destroy() {
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        // Setting nativeAd to null above makes a second destroy call skip the release step.
        ads.clear();
    }
    @Override
    public final List<WMNativeAdData> getNativeAds() {
        return ads;
    }
}
