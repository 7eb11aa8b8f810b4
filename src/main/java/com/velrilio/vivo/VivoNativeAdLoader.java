package com.velrilio.vivo;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * Contract for a network-specific native loader; results reach the mediation layer through
 * LoadCallback.
 */
public abstract class VivoNativeAdLoader {
    public interface LoadCallback {
        /**
         * eCPM is passed alongside the loaded list so bidding can use the price reported at load
         * time.
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> adData, int eCPM);
        void onNativeAdFailToLoad(WMAdapterError error);
        void onADExposure(WMNativeAdData ad);
        void onADClicked(WMNativeAdData ad);
    }

    public abstract void loadAd(String pid, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    /**
     * Passes the bidding result on to the loaded ads: a win or a loss, with the price as text.
     */
    public abstract void notifyBiddingResult(boolean isWin, String ecpm);

    public abstract boolean isAdLoaded();

    public abstract void destroyAd();

    public abstract List<WMNativeAdData> getNativeAds();
}
