// Stand-in for the vivo SDK's interstitial (plain or video): showing plays show and close; a plain
// one shows on the Activity it was made with, a video one on the Activity given to showVideoAd, and
// a missing or finishing Activity fails through onAdFailed.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private int price;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), filled -> {
            price = filled;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public int getPrice() {
        return price;
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity on) {
        if (on == null || on.isFinishing()) {
            listener.onAdFailed(new VivoAdError(402120, "activity is not available"));
            return;
        }
        listener.onAdShow();
        listener.onAdClose();
    }
}
