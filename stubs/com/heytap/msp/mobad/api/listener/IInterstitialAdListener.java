// Stand-in for the OPPO ad SDK's interstitial (image) listener.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);
}
