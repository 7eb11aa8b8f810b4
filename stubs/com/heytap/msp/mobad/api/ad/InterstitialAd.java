// Stand-in for the OPPO ad SDK's interstitial (image): shown, it covers the activity (a click
// reaches the listener), then closes on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends BaseAd {
    IInterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        request(() -> {
            ready = true;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void showAd() {
        if (!ready || destroyed) {
            listener.onAdFailed(MobAdManager.CODE_AD_ERROR, "interstitial ad is not ready");
            return;
        }
        ready = false;
        View view = showOver(context, listener::onAdClick);
        listener.onAdShow();
        post(() -> {
            remove(view);
            playEnd();
            listener.onAdClose();
        });
    }

    void playEnd() {
    }
}
