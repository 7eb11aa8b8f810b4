/*
 * Declares the contract shared by the interstitial image and video delegates: load for an activity
 * and placement, show with local extras, report bidding results, check readiness, and destroy.
 * InterstitialAdCallback is how a delegate passes load, bid price, playback, click and close
 * events back to its owner.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * 代理类 插屏广告
 */

public abstract class InterstitialAdDelegate {


    public abstract void loadAd(final Activity activity, final String adPlaceID);

    public abstract void showAd(Map<String, Object> localExtra);

    public abstract void notifyBiddingResult(boolean isWin, int secPrice);

    public abstract boolean isReady();

    public abstract void destroyAd();


    public interface InterstitialAdCallback {

        void onInterstitialAdLoadSuccess();

        void onInterstitialAdFailToLoad(WMAdapterError error);

        void onInterstitialAdClick();

        void onInterstitialAdStartPlaying();

        void onInterstitialAdFailToPlaying(WMAdapterError error);

        void onInterstitialAdPlayEnd();

        void onInterstitialAdClose();

        void adapterDidLoadBiddingPriceSuccess(String price);
    }


}
