// Stand-in for the vivo SDK's reward video: showing plays show, video start and completion, the
// reward verification and close; showing on a missing or finishing Activity is a video error.
// Bidding notices go to the inventory.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * In this stub, showAd fires the show, video start, video completion, reward verification and
 * close callbacks at once, one after another, and the constructor's Activity is ignored; in the
 * vivo SDK these follow the video's actual playback and the user's closing of it.
 */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private int price;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), filled -> {
            price = filled;
            listener.onAdReady();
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

    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402120, "activity is not available"));
            }
            return;
        }
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
        listener.onRewardVerify();
        listener.onAdClose();
    }
}
