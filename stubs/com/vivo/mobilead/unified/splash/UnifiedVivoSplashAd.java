// Stand-in for the vivo SDK's splash: a fill hands over the splash view; on screen it reports its
// showing and counts down SHOW_MILLIS to its time-over, unless its skip button (the view's one
// child) is tapped first; a click on it reaches the listener. Bidding notices go to the inventory.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.VivoAdView;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private VivoAdView splashView;
    private int price;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), filled -> {
            price = filled;
            splashView = new VivoAdView(activity) {
                @Override
                protected void onShown() {
                    listener.onAdShow();
                    postDelayed(timeOver, SHOW_MILLIS);
                }

                @Override
                protected void onClicked() {
                    listener.onAdClick();
                }

                @Override
                protected void onClosed() {
                    removeCallbacks(timeOver);
                    listener.onAdSkip();
                }
            };
            listener.onAdReady(splashView);
        }, listener::onAdFailed);
    }

    public int getPrice() {
        return price;
    }

    public void sendWinNotification(int price) {
        AdInventory.win(params.getPositionId(), price);
    }

    public void sendLossNotification(int reason, int price) {
        AdInventory.loss(params.getPositionId(), reason, price);
    }

    /** Stops the countdown and takes the splash view off the screen. */
    public void destroy() {
        if (splashView != null) {
            splashView.removeCallbacks(timeOver);
            if (splashView.getParent() instanceof ViewGroup) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
            splashView = null;
        }
    }
}
