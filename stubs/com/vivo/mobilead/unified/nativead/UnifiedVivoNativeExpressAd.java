// Stand-in for the vivo SDK's express native ad: a fill hands over one rendered express view.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(),
                price -> listener.onAdReady(new VivoNativeExpressView(activity, params.getPositionId(), price, listener)),
                listener::onAdFailed);
    }
}
