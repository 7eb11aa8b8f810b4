// Stand-in for the vivo SDK's banner: a fill hands over the banner view, which reports its showing,
// clicks and its close button to the listener.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.VivoAdView;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private VivoAdView bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), price -> {
            bannerView = new VivoAdView(activity) {
                @Override
                protected void onShown() {
                    listener.onAdShow();
                }

                @Override
                protected void onClicked() {
                    listener.onAdClick();
                }

                @Override
                protected void onClosed() {
                    destroy();
                    listener.onAdClose();
                }
            };
            listener.onAdReady(bannerView);
        }, listener::onAdFailed);
    }

    /** Takes the banner view off the screen. */
    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
