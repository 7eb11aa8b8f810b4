/*
 * Adapts the SDK's image InterstitialAd to the delegate contract. loadAd creates a fresh ad whose
 * listener turns SDK events into InterstitialAdCallback calls. showAd may pass the bid price
 * before it displays the ad, and notifyBiddingResult reports the auction outcome to that same
 * instance. The listener raises the ready flag, and loadAd, showAd and destroyAd clear it; isReady
 * also needs a non-null ad.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.Map;

/**
 * 插屏 代理类
 */

public final class InterstitialImageAdDelegate extends InterstitialAdDelegate {
    InterstitialAd interstitialAd;
    WMCustomInterstitialAdapter adapter;
    InterstitialAdCallback callback;
    /**
     * Only onAdReady raises this flag. loadAd, destroyAd and any show attempt that does not throw
     * reset it.
     */
    boolean ready = false;

    public InterstitialImageAdDelegate(WMCustomInterstitialAdapter adapter, InterstitialAdCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }


    @Override
    public void loadAd(final Activity activity, final String adPlaceID) {
        try {
            // Reset first so that a previous ad's readiness does not carry over while the new one
            // loads.
            ready = false;
            interstitialAd = new InterstitialAd(activity, adPlaceID);
            interstitialAd.setAdListener(new IInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    ready = true;
                    // With bidding type 1 the price goes out before load success, so the owner
                    // already holds the bid when it sees the load. A non-positive eCPM is sent as
                    // "0", and 350 would be sent as "350".
                    if (interstitialAd != null && adapter.getBiddingType() == 1) {
                        String ecpm = "0";
                        if (interstitialAd.getECPM() > 0) {
                            ecpm = String.valueOf(interstitialAd.getECPM());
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
                    // The coded failure reaches the owner as a load failure that carries the SDK's
                    // own code and message.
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
            });
            interstitialAd.loadAd();
        } catch (Throwable throwable) {
            // Any Throwable during creation or the load request becomes a load failure with the
            // adapter load code instead of propagating.
            notifyLoadFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "oppo catch error load " + throwable.getMessage()));
        }
    }

    @Override
    public final void showAd(Map<String, Object> localExtra) {
        try {
            if (interstitialAd != null) {
                if (adapter.getBiddingType() == 1) {
                    Object eCpm = localExtra.get("eCpm");
                    if (eCpm != null) {
                        // The eCpm extra must be a numeric String. A null map, another type or
                        // unparsable text throws, so the catch reports a play failure and the ad
                        // is not shown.
                        interstitialAd.setBidECPM(Integer.parseInt((String) eCpm));
                    }
                }
                interstitialAd.showAd();
            } else {
                notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mInterstitialAd is null when show"));
            }
            ready = false;
        } catch (Throwable e) {
            notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "oppo catch error when show " + e.getMessage()));
        }
    }

    @Override
    public final void notifyBiddingResult(boolean isWin, int secPrice) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWin + ":" + secPrice);
        if (interstitialAd != null) {
            if (isWin) {
                interstitialAd.notifyRankWin(secPrice);
            } else {
                // A loss is reported with the fixed reason 1, the label "other" and the given
                // price. If no ad was ever created, the result is only logged.
                interstitialAd.notifyRankLoss(1, "other", secPrice);
            }
        }
    }

    @Override
    public final boolean isReady() {
        return interstitialAd != null && ready;
    }

    @Override
    public final void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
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
