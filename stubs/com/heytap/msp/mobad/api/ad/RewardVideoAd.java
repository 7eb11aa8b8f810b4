// Stand-in for the OPPO ad SDK's reward video: shown, it starts playing over the activity (a click
// opens the landing page), then on the main looper completes, rewards and closes.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends BaseAd {
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private boolean landingPageOpen;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        ready = false;
        request(() -> {
            ready = true;
            listener.onAdSuccess();
        }, listener::onAdFailed);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            listener.onVideoPlayError("reward video ad is not ready");
            return;
        }
        ready = false;
        landingPageOpen = false;
        View view = showOver(context, () -> {
            listener.onAdClick(System.currentTimeMillis());
            if (!landingPageOpen) {
                landingPageOpen = true;
                listener.onLandingPageOpen();
            }
        });
        listener.onVideoPlayStart();
        // Completion, reward and close follow on the next posted turn of the looper, whereas the
        // real SDK plays the video through first.
        post(() -> {
            listener.onVideoPlayComplete();
            listener.onReward();
            remove(view);
            listener.onVideoPlayClose(System.currentTimeMillis());
            if (landingPageOpen) {
                listener.onLandingPageClose();
            }
        });
    }
}
