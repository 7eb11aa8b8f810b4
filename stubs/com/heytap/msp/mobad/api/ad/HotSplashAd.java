// Stand-in for the OPPO ad SDK's splash: made, it loads; shown, it covers the activity (a click
// reaches the listener), then is dismissed on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class HotSplashAd extends BaseAd {
    private final IHotSplashListener listener;
    private boolean ready;

    public HotSplashAd(Activity activity, String posId, IHotSplashListener listener, SplashAdParams params) {
        super(activity, posId);
        this.listener = listener;
        request(() -> {
            ready = true;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        if (!ready || destroyed) {
            listener.onAdFailed(MobAdManager.CODE_AD_ERROR, "splash ad is not ready");
            return;
        }
        ready = false;
        View view = showOver(activity, listener::onAdClick);
        listener.onAdShow(placementId);
        post(() -> {
            remove(view);
            listener.onAdDismissed();
        });
    }
}
