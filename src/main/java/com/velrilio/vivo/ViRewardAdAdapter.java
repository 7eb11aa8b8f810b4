/*
 * Wraps the SDK's unified reward video ad as a custom reward adapter for the mediation framework.
 * loadAd builds the ad with an ad listener and attaches a media listener before it starts loading.
 * The ad listener reports ready (with an optional bid price), failure, show, click, reward
 * verification and close. The media listener reports video errors and playback completion.
 * adReady, set in onAdReady, gates showAd and isReady, and showAd clears it so each load allows
 * one show. notifyBiddingResult turns the framework's price string into an int for the SDK's win
 * and loss notifications.
 */
package com.velrilio.vivo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频
 */
public class ViRewardAdAdapter extends WMCustomRewardAdapter {

    /**
     * Replaced on every load, and nulled by destroyAd without any SDK destroy call.
     */
    private UnifiedVivoRewardVideoAd rewardVideoAd;
    /**
     * Set in onAdReady. Cleared at load start, after a show attempt that does not throw, and on
     * destroy.
     */
    private boolean adReady = false;

    public ViRewardAdAdapter() {

    }

    @Override
    public void loadAd(Activity context, Map<String, Object> localExtras, final Map<String, Object> serverExtras) {
        try {
            // Cleared first so the previous ad is not counted as ready while the new load is
            // running.
            adReady = false;
            String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            // The ad listener is given to the constructor, so its callbacks are tied to the new
            // rewardVideoAd. A non-String placementId throws here and is caught below.
            rewardVideoAd = new UnifiedVivoRewardVideoAd(context, new AdParams.Builder(placementId).build(), new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdReady()");
                    adReady = true;

                    // Stays 0 if rewardVideoAd is null. For example, a price of 200 is reported as
                    // bid "200" when bidding type is 1.
                    int ecpm =0;
                    if(rewardVideoAd!=null){
                        ecpm = rewardVideoAd.getPrice();
                    }

                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdShow() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdShow()");

                    callVideoAdShow();
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdFailed:" + vivoAdError.toString());
                    // Every SDK failure here is reported as a load failure, whatever the value of
                    // adReady. Failures during playback arrive through onVideoError instead.
                    callLoadFail(new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg()));
                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdClick()");
                    callVideoAdClick();
                }

                @Override
                public void onRewardVerify() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onRewardVerify()");
                    // Reward verification is always forwarded with the value true.
                    callVideoAdReward(true);
                }

                @Override
                public void onAdClose() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onAdClose()");
                    callVideoAdClosed();
                }
            });
            // Attached before loadAd so that video events are forwarded. Only onVideoError and
            // onVideoCompletion call the framework; the other callbacks do nothing beyond logging.
            rewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onVideoError:" + vivoAdError.toString());
                    callVideoAdPlayError(new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg()));
                }

                @Override
                public void onVideoCached() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onVideoCached()");

                }

                @Override
                public void onVideoCompletion() {
                    SigmobLog.i(ViRewardAdAdapter.this.getClass().getSimpleName() + " onVideoCompletion()");
                    callVideoAdPlayComplete();
                }
            });
            // Loading starts last, after both listeners are set.
            rewardVideoAd.loadAd();
        } catch (Throwable throwable) {
            // Any Throwable during construction or load is logged and reported as a load failure
            // with the load error code.
            SigmobLog.e("vivo load " , throwable);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),throwable.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return adReady && rewardVideoAd != null;
    }

    /**
     * msg is parsed as a double and truncated to an int, so "12.9" sends 12. A loss sends reason 1
     * along with that price. A null or non-numeric msg throws, the stack trace is printed, and
     * nothing is sent.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String msg, Map<String, Object> extraInfo) {
        try {
            if (rewardVideoAd!=null){
                if (isWin){
                    rewardVideoAd.sendWinNotification((int) Double.parseDouble(msg));
                } else {
                    rewardVideoAd.sendLossNotification(1, (int) Double.parseDouble(msg));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showAd(final Activity context, HashMap<String, String> tags, Map<String, Object> keyValueTags) {
        try {

            // Showing needs both a ready flag and a live ad object. Otherwise a play error is
            // reported with the message to load first.
            if (adReady && rewardVideoAd != null ) {
                rewardVideoAd.showAd(context );
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示!"));
            }
            // Cleared in both branches so a repeat showAd reports a play error. If showAd throws,
            // the catch skips this line.
            adReady = false;
        } catch (Throwable throwable) {
            SigmobLog.e("vivo show " , throwable);
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),throwable.getMessage()));
        }

    }

    @Override
    public void destroyAd() {
        // adReady is reset only when an ad object existed.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            adReady = false;
        }

    }


}
