/*
 * Adapts the SDK's InterstitialVideoAd to the delegate contract. The listener is passed to the
 * constructor, and video completion is also forwarded as onInterstitialAdPlayEnd. loadAd builds a
 * new ad and requests it, showAd optionally sets the bid price and then displays the ad, and
 * notifyBiddingResult reports the auction outcome to that instance. The listener's ready event
 * raises the ready flag, and load, show and destroy reset it.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.Map;

/**
 * 插屏视频 代理类
 */

public final class InterstitialVideoAdDelegate extends InterstitialAdDelegate {
    InterstitialVideoAd interstitialVideoAd;
    WMCustomInterstitialAdapter adapter;
    InterstitialAdCallback callback;
    boolean ready = false;

    public InterstitialVideoAdDelegate(WMCustomInterstitialAdapter adapter, InterstitialAdCallback callback) {

        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void loadAd(final Activity activity, final String adPlaceID) {
        try {
            ready = false;
            // The listener reads the interstitialVideoAd field, not a captured reference. The null
            // check in onAdReady skips the price report if the field is still null.
            interstitialVideoAd = new InterstitialVideoAd(activity, adPlaceID, new IInterstitialVideoAdListener() {
                @Override
                public void onAdReady() {
                    ready = true;
                    // With bidding type 1 the eCPM is reported before load success. For example,
                    // 120 becomes "120", and 0 or less becomes "0".
                    if (interstitialVideoAd != null && adapter.getBiddingType() == 1) {
                        String ecpm = "0";
                        if (interstitialVideoAd.getECPM() > 0) {
                            ecpm = String.valueOf(interstitialVideoAd.getECPM());
                        }
                        if (callback != null) {
                            callback.adapterDidLoadBiddingPriceSuccess(ecpm);
                        }
                    }
                    if (callback != null) {
                        callback.onInterstitialAdLoadSuccess();
                    }
                }

                @Override
                public void onAdFailed(String message) {

                }

                @Override
                public void onAdFailed(int code, String message) {
                    // Coded SDK failures become load failures that carry the SDK's own code and
                    // message.
                    notifyLoadFailed(new WMAdapterError(code, message));
                }

                @Override
                public void onAdClick() {
                    if (callback != null) {
                        callback.onInterstitialAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (callback != null) {
                        callback.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdShow() {
                    if (callback != null) {
                        callback.onInterstitialAdStartPlaying();
                    }
                }

                @Override
                public void onVideoPlayComplete() {
                    if (callback != null) {
                        callback.onInterstitialAdPlayEnd();
                    }
                }
            });
            interstitialVideoAd.loadAd();
        } catch (Throwable throwable) {
            // Catching Throwable keeps construction or request errors from escaping; they arrive
            // as a load failure with the adapter load code.
            notifyLoadFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "oppo catch error load " + throwable.getMessage()));
        }
    }

    @Override
    public final void showAd(Map<String, Object> localExtra) {
        try {
            if (interstitialVideoAd != null) {
                if (adapter.getBiddingType() == 1) {
                    Object eCpm = localExtra.get("eCpm");
                    if (eCpm != null) {
                        // eCpm must be a String holding an integer. If it is not, or if localExtra
                        // is null, the exception is caught, a play failure is reported and showAd
                        // is skipped.
                        interstitialVideoAd.setBidECPM(Integer.parseInt((String) eCpm));
                    }
                }
                interstitialVideoAd.showAd();
            } else {
                notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mInterstitialVideoAd is null when show"));
            }
            // Reset after any show attempt that does not throw, so one loaded ad is offered only
            // once.
            ready = false;
        } catch (Throwable e) {
            notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "oppo catch error when show " + e.getMessage()));
        }
    }

    @Override
    public final void notifyBiddingResult(boolean isWin, int secPrice) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWin + ":" + secPrice);
        if (interstitialVideoAd != null) {
            if (isWin) {
                interstitialVideoAd.notifyRankWin(secPrice);
            } else {
                // A loss carries the fixed reason 1, the label "other" and the price. Before any
                // load, the result is only logged.
                interstitialVideoAd.notifyRankLoss(1, "other", secPrice);
            }
        }
    }

    @Override
    public final boolean isReady() {
        return interstitialVideoAd != null && ready;
    }

    @Override
    public final void destroyAd() {
        if (interstitialVideoAd != null) {
            interstitialVideoAd.destroyAd();
            // With the field set to null, a later showAd reports the null-ad play failure and
            // notifyBiddingResult does nothing until the next load.
            interstitialVideoAd = null;
            ready = false;
        }
    }

    private void notifyPlayFailed(WMAdapterError error) {
        if (callback != null) {
            callback.onInterstitialAdFailToPlaying(error);
        }
    }

    final void notifyLoadFailed(WMAdapterError error) {
        if (callback != null) {
            callback.onInterstitialAdFailToLoad(error);
        }
    }
}
