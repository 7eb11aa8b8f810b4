/*
 * Declares what a native ad loader must provide: load ads for a placement with local extras,
 * report bidding outcomes, answer readiness, return the loaded ad list, and release resources.
 * AdLoadCallback carries load results, clicks, exposures and render failures back to the owner for
 * each ad.
 */
package com.velrilio.oppo;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class BaseNativeAdLoader {

    public abstract void loadAd(String adPlaceId, Map<String, Object> localExtra);


    public abstract void notifyBiddingResult(boolean isWin, int secPrice);

    public abstract boolean isReady();

    public abstract void destroy();

    public abstract List<WMNativeAdData> getNativeAds();

    public interface AdLoadCallback {
        void onNativeAdLoadSuccess(List<WMNativeAdData> dataList, int len);

        void onNativeAdFailToLoad(WMAdapterError error);

        void onADClicked(WMNativeAdData data);

        void onADExposure(WMNativeAdData data);

        void onRenderFail(WMNativeAdData adData, WMAdapterError error);
    }


}
