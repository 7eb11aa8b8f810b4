/*
 * Loads native ads through a BaseNativeAdLoader chosen by getNativeAdType() and passes its
 * callbacks on as WindMill native events. loadAd destroys the previous loader's ads, builds the
 * new loader with the context and this adapter for both remaining arguments, and starts the load.
 * The loader then calls onNativeAdLoadSuccess or onNativeAdFailToLoad, and later the per-ad click,
 * exposure and render-failure callbacks. The ad list and readiness are read from the loader each
 * time they are asked for.
 */
package com.velrilio.oppo;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public class OpNativeAdAdapter extends WMCustomNativeAdapter implements BaseNativeAdLoader.AdLoadCallback {
    /**
     * Replaced on each supported load but never set back to null. After an unsupported type, it
     * still points at the older loader whose ads were destroyed.
     */
    private BaseNativeAdLoader nativeDelegate;

    /**
     * The delegate reference is kept after destroy; its destroy empties its ad list, so isReady
     * turns false.
     */
    @Override
    public void destroyAd() {
        if (nativeDelegate != null) {
            nativeDelegate.destroy();
        }
    }


    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (nativeDelegate != null) {
            // Returns whatever the loader's getNativeAds gives; the result is null only when no
            // loader was ever created.
            return nativeDelegate.getNativeAds();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // Any Throwable from the loader's check is swallowed and counts as not ready.
        try {
            if (nativeDelegate != null) {
                return nativeDelegate.isReady();

            }
        }catch (Throwable t){

        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> extras, Map<String, Object> customExtras) {
        try {
            String placementId = (String) customExtras.get("placementId");
            int nativeAdType = getNativeAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + nativeAdType);
            // The previous delegate's ads are destroyed before another delegate is picked.
            destroyAd();
            // Type 0 builds the template loader and type 1 the feed loader; any other value fails
            // the load without starting one.
            if (nativeAdType == 0) {
                nativeDelegate = new OppoTempletAdLoader(context,this,this);
            }else if (nativeAdType == 1){
                nativeDelegate = new NativeFeedAdDelegate(context,this,this);
            }else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"not support nativeAdType"));
                return;
            }
            // extras go to the loader along with the placement id, which is null if the key is
            // missing.
            nativeDelegate.loadAd(placementId,extras);
        }catch (Throwable throwable){
            SigmobLog.i(getClass().getSimpleName() + " catch throwable " + throwable.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + win + ":" + price);
        try {
            if (nativeDelegate != null) {
                // A price that is not an integer string makes parseInt throw; the exception is
                // printed and the loader gets nothing.
                nativeDelegate.notifyBiddingResult(win,Integer.parseInt(price));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> list,int eCPM) {
        //bidding
        if (getBiddingType() == 1) {
            // The loader's integer eCPM, for example 85, becomes the BidPrice string "85". Unlike
            // the banner and reward adapters, zero and negative values pass through unchanged.
            callLoadBiddingSuccess(new BidPrice(String.valueOf(eCPM)));
        }
        // The loader's list becomes the load result, reported after any bid price.
        callLoadSuccess(list);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError adError) {
        callLoadFail(adError);
    }
    @Override
    public void onADClicked(WMNativeAdData adData) {
        callNativeAdClick(adData);
    }

    @Override
    public void onADExposure(WMNativeAdData adData) {
        callNativeAdShow(adData);
    }


    @Override
    public void onRenderFail(WMNativeAdData adData, WMAdapterError error) {
        // A render failure for one ad is reported as a show error for that ad, not as a load
        // failure.
        callNativeAdShowError(adData,error);
    }
}
