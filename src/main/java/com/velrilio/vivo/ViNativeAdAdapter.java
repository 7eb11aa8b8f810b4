/*
 * Handles native ad loading by handing it to a VivoNativeAdLoader chosen from getNativeAdType:
 * type 0 builds a VivoNativeAdapter and type 1 builds a VivoNativeExpressAdapter. This adapter
 * implements LoadCallback and is passed to the loader, so load results, exposures and clicks come
 * back here and go on to the framework callbacks. Readiness needs both the local adLoaded flag and
 * the loader's own isAdLoaded. The ad list, bidding results and destroy are all passed to the
 * current loader.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public class ViNativeAdAdapter extends WMCustomNativeAdapter implements VivoNativeAdLoader.LoadCallback {

    private VivoNativeAdLoader nativeAdController;
    /**
     * Set only in onNativeAdLoadSuccess. Cleared at the start of each load and on destroy.
     */
    private boolean adLoaded = false;  // 是否加载完成

    @Override
    public void loadAd(Context context, Map<String, Object> settings, Map<String, Object> info) {
        try {
            adLoaded = false;
            String placeId = (String) info.get("placementId");
            int nativeType = getNativeAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placeId + ":" + nativeType);
            // A Context that is not an Activity fails the load. In that case, and for an
            // unsupported type, any loader from an earlier load stays in nativeAdController.
            if (context instanceof Activity) {
                // Type 0 and type 1 are the only values that create a loader; any other value
                // fails with "not support nativeAdType".
                if (nativeType == 0) {
                    nativeAdController = new VivoNativeAdapter((Activity) context, this, this);
                } else if (nativeType == 1) {
                    nativeAdController = new VivoNativeExpressAdapter((Activity) context, this, this);
                } else {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"not support nativeAdType"));
                    return;
                }
                // Loading starts only after nativeAdController is assigned, so callbacks that
                // arrive later see the new loader.
                nativeAdController.loadAd(placeId, settings, info);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"vi express ad with context must be activity"));
            }
        } catch (Throwable throwable) {
            SigmobLog.i(getClass().getSimpleName() + " catch throwable " + throwable.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()));
        }

    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> nativeAdDataList,int ecpm) {
        adLoaded = true;
        // The bid price is reported only for bidding type 1. The loader supplies ecpm, for example
        // 80 gives "80".
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess(nativeAdDataList);
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns null before the first successful loader creation.
        if (nativeAdController != null) {
            return nativeAdController.getNativeAds();
        } else {
            return null;
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onADExposure(WMNativeAdData ad) {
        callNativeAdShow(ad);
    }

    @Override
    public void onADClicked(WMNativeAdData ad) {
        callNativeAdClick(ad);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String msg, Map<String, Object> extraInfo) {
        // Bidding results before any load are dropped; extraInfo is not passed on.
        if (nativeAdController != null) {
            nativeAdController.notifyBiddingResult(isWin, msg);
        }
    }

    @Override
    public boolean isReady() {
        // Any Throwable from the loader's check is swallowed, and the adapter reports not ready.
        try {
            if (adLoaded && nativeAdController != null) {
                return nativeAdController.isAdLoaded();
            }
        } catch (Throwable throwable) {

        }
        return false;
    }

    @Override
    public void destroyAd() {
        // adLoaded is cleared even when no loader exists. The loader reference is kept after its
        // destroyAd.
        if (nativeAdController != null) {
            nativeAdController.destroyAd();
        }
        adLoaded = false;
    }
}
