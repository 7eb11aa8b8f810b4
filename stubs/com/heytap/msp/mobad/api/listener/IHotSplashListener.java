// Stand-in for the OPPO ad SDK's splash listener.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdShow(String transportData);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String message);
}
