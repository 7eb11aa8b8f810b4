// Stand-in for the OPPO ad SDK's interstitial video: as the interstitial, and the video completes
// before the close.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends InterstitialAd {
    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        setAdListener(listener);
    }

    @Override
    void playEnd() {
        ((IInterstitialVideoAdListener) listener).onVideoPlayComplete();
    }
}
