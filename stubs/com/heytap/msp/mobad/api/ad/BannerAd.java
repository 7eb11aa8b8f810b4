// Stand-in for the OPPO ad SDK's banner: a fill gives an ad view whose showing, click and close
// button reach the listener.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends BaseAd {
    private IBannerAdListener listener;
    private View adView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adView = null;
        request(() -> {
            adView = adView(context, listener::onAdShow, listener::onAdClick, listener::onAdClose);
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public View getAdView() {
        return destroyed ? null : adView;
    }
}
