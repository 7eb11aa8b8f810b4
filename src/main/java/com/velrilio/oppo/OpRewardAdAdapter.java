/*
 * Loads and shows a rewarded video through the MobAd RewardVideoAd and relays its listener events
 * as WindMill reward events. loadAd destroys any previous ad, then creates a new one whose
 * listener reports load, play, reward, click and close, and loads it with a fixed fetch timeout.
 * showAd plays the ad once the SDK says it is ready, first setting the bid eCPM from customExtras
 * when getBiddingType() returns 1. closeReported lets only the first of the video-close and
 * landing-page-close callbacks report a close.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OpRewardAdAdapter extends WMCustomRewardAdapter {

    private RewardVideoAd rewardVideoAd;

    /**
     * Set by the first close callback. It is cleared by loadAd, by showAd, and by destroyAd when
     * an ad is held, so each load or show can report one close.
     */
    private boolean closeReported = false;

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
            rewardVideoAd = null;
            // Reset only when an ad was held; with no ad, the flag keeps its value.
            closeReported = false;
        }
    }


    @Override
    public boolean isReady() {
        // Both a held ad and the SDK's own isReady are required.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> customExtras) {
        try {
            // Cleared first so that a close already reported for an earlier ad does not block the
            // next one.
            closeReported = false;
            // A null customExtras throws here and becomes a load failure through the catch; a
            // missing key passes null on to the SDK.
            String placementId = (String) customExtras.get("placementId");


            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);

            // The previous ad, if any, is destroyed before it is replaced.
            destroyAd();
            rewardVideoAd = new RewardVideoAd(activity, placementId, new IRewardVideoAdListener() {

                @Override
                public final void onAdClick(long time) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onAdClick()");
                    callVideoAdClick();
                }

                @Override
                public final void onAdFailed(int code, String message) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onAdFailed:" + code + ":" + message);
                    // Load failures keep the SDK's code and message, while the message-only
                    // overload below is left empty.
                    callLoadFail(new WMAdapterError(code,message));
                }

                @Override
                public final void onAdFailed(String message) {

                }

                @Override
                public final void onAdSuccess() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onAdSuccess()");
                    if (getBiddingType() == 1) {
                        // A positive eCPM goes out as its decimal string, so 200 becomes "200";
                        // zero or less is sent as "0". The value is read through the field, which
                        // points at whichever ad was created last.
                        String price = rewardVideoAd.getECPM() > 0 ? String.valueOf(rewardVideoAd.getECPM()) : "0";
                        callLoadBiddingSuccess(new BidPrice(price));
                    }
                    callLoadSuccess();
                }

                @Override
                public final void onLandingPageClose() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onLandingPageClose()");
                    // Either close path may arrive first. The flag stops the other one from
                    // calling callVideoAdClosed a second time.
                    if (!closeReported) {
                        callVideoAdClosed();
                        closeReported = true;
                    }
                }

                @Override
                public final void onLandingPageOpen() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onLandingPageOpen()");
                }

                @Override
                public final void onReward(Object... args) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onReward()");
                    // Each onReward reports a granted reward, and the args are not read.
                    callVideoAdReward(true);
                }

                @Override
                public final void onVideoPlayClose(long time) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayClose()");
                    if (!closeReported) {
                        callVideoAdClosed();
                        closeReported = true;
                    }
                }

                @Override
                public final void onVideoPlayComplete() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayComplete()");
                    callVideoAdPlayComplete();
                }

                @Override
                public final void onVideoPlayError(String message) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayError:" + message);
                    // Play errors use the adapter-play code with the SDK's message.
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),message));
                }

                @Override
                public final void onVideoPlayStart() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayStart()");
                    callVideoAdShow();
                }
            });

            RewardVideoAdParams videoAdParams = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(5000L)
                    .build();
            rewardVideoAd.loadAd(videoAdParams);

        } catch (Throwable e) {
            SigmobLog.e("oppo load ", e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + win + ":" + price);
        try {
            if (rewardVideoAd != null) {
                if (win) {
                    // price must be an integer string; a parse failure is printed, and no result
                    // reaches the SDK.
                    rewardVideoAd.notifyRankWin(Integer.parseInt(price));
                } else {
                    rewardVideoAd.notifyRankLoss(1,"other",Integer.parseInt(price));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> customExtras) {
        try {
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                if (getBiddingType() == 1) {
                    // eCpm is expected as a String. A non-String value throws ClassCastException
                    // and a non-integer one NumberFormatException; both are caught and reported as
                    // a play error before showAd runs.
                    Object eCpmObj = customExtras.get("eCpm");
                    if (eCpmObj != null) {
                        int ecpm = Integer.parseInt((String) eCpmObj);
                        rewardVideoAd.setBidECPM(ecpm);
                    }
                }
                rewardVideoAd.showAd();
            } else {
                // An ad that is not yet loaded or not ready gives a play error instead of a show.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示!"));
            }
            // The flag is cleared on both paths that reach this line, including the not-ready one,
            // so the next close callback is reported.
            closeReported = false;


        } catch (Throwable e) {
            SigmobLog.e("oppo show ", e);
            // Exceptions from the eCPM parse or from showAd are reported as play errors, and
            // closeReported is not cleared on this path.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),e.getMessage()));
        }
    }
}
