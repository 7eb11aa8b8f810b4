/*
 * Wraps the SDK's unified interstitial ad as a custom interstitial adapter for the mediation
 * framework. loadAd needs an Activity and calls updateStatus to choose a plain or video
 * interstitial. It then builds the ad object and starts loading; the SDK listener sets adReady and
 * forwards ready, failure, click, show and close events to the base-class callbacks. The listener,
 * isReady and showAd all share adReady and interstitialAd. showAd works only after onAdReady and
 * clears adReady afterwards, so one load serves one show. updateStatus runs again at show time, so
 * isVideoType picks both the load call and the show call.
 */
package com.velrilio.vivo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 */
public class ViInterstitialAdapter extends WMCustomInterstitialAdapter {


    /**
     * Set true only in onAdReady. Reset at the start of each load, after a show attempt that does
     * not throw, and on destroy when an ad exists.
     */
    private boolean adReady = false;
    private UnifiedVivoInterstitialAd interstitialAd;
    /**
     * Written only by updateStatus: ad type 1 gives true, and any other type except -1 gives
     * false.
     */
    private boolean isVideoType;

    /**
     * The listener is created before updateStatus runs, so a type error still returns before any
     * SDK ad object is built.
     */
    @Override
    public void loadAd(Activity context, Map<String, Object> localExtras, final Map<String, Object> serverExtras) {
        try {
            // Cleared first so that a reload, even one that fails early, never leaves the previous
            // ad counted as ready.
            adReady = false;
            if(context==null){   //vivo必须传入Activity
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null"));
                return;
            }
            // A non-String placementId causes a ClassCastException, which the catch below reports
            // as a load failure.
            final String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId);
            UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    SigmobLog.i(ViInterstitialAdapter.this.getClass().getSimpleName() + " onAdReady()");
                    adReady = true;
                    // Stays 0 when the ad reference is null. Otherwise the SDK price becomes the
                    // bid string, for example 150 gives "150".
                    int ecpm =0;
                    if(interstitialAd!=null){
                        ecpm = interstitialAd.getPrice();
                    }
                    // The bid price is reported only for bidding type 1, and always before
                    // callLoadSuccess.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SigmobLog.i(ViInterstitialAdapter.this.getClass().getSimpleName() + " onAdFailed " + vivoAdError.getCode() + ":" + vivoAdError.getMsg());
                    WMAdapterError wmAdapterError = new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg());
                    // The same SDK failure callback is split by state. After onAdReady it counts
                    // as a play error; before it, as a load failure.
                    if (adReady) {
                        callVideoAdPlayError(wmAdapterError);
                    } else {
                        callLoadFail(wmAdapterError);
                    }
                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(ViInterstitialAdapter.this.getClass().getSimpleName() + " onAdClick()");
                    callVideoAdClick();
                }

                @Override
                public void onAdShow() {
                    SigmobLog.i(ViInterstitialAdapter.this.getClass().getSimpleName() + " onAdShow()");
                    callVideoAdShow();
                }

                @Override
                public void onAdClose() {
                    SigmobLog.i(ViInterstitialAdapter.this.getClass().getSimpleName() + " onAdClose()");
                    callVideoAdClosed();
                }


            };
            // With isLoad true, an unknown ad type (-1) fails with the load error code, and
            // interstitialAd keeps whatever it held before.
            WMAdapterError wmAdapterError = updateStatus(true);
            if(wmAdapterError!=null){
                callLoadFail(wmAdapterError);
                return;
            }

            final AdParams adParams = new AdParams.Builder(placementId).build();
            //vivo必须传入Activity
            interstitialAd = new UnifiedVivoInterstitialAd(context, adParams, interstitialAdListener);

            // The choice made here must match the one in showAd: loadVideoAd pairs with
            // showVideoAd, and loadAd pairs with showAd.
            if (isVideoType) {
                interstitialAd.loadVideoAd();
            } else {
                interstitialAd.loadAd();
            }

        } catch (Throwable throwable) {
            // Any Throwable, including one from the SDK constructor or load call, is reported
            // through callLoadFail with the load error code.
            SigmobLog.i(getClass().getSimpleName() + " loadAd catch throwable " + throwable.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"catch TT loadAd error " + throwable.getMessage()));
        }

    }

    /**
     * Returns null and updates isVideoType when the type is known. For -1 it returns an error and
     * leaves isVideoType as it was. The error code follows isLoad: the load code when called from
     * loadAd, the play code when called from showAd.
     */
    public WMAdapterError updateStatus(boolean isLoad){
        WMAdapterError wmAdapterError = null;
        //判断adType
        int interstitialAdType = getInterstitialAdType();
        SigmobLog.i(getClass().getSimpleName() + " interstitialAdType:" + interstitialAdType);
        if (interstitialAdType == -1) {
            if (isLoad) {
                wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"can not get vi adType");
            } else {
                wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"can not get vi adType");
            }
            return wmAdapterError;
        } else if (interstitialAdType == 1) {
            isVideoType = true;
        } else {
            //默认普通插屏
            isVideoType = false;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return adReady && interstitialAd != null;
    }


    @Override
    public void showAd(final Activity context, HashMap<String, String> tags, Map<String, Object> keyValueTags) {

        try {
            if (adReady && interstitialAd != null) {
                // The ad type is read again here. If it now differs from load time, the show call
                // follows the new value.
                WMAdapterError wmAdapterError = updateStatus(false);
                if(wmAdapterError!=null){
                    callVideoAdPlayError(wmAdapterError);
                    return;

                }

                if (isVideoType) {
                    interstitialAd.showVideoAd(context);
                } else {
                    interstitialAd.showAd();
                }
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示！"));
            }
            // Runs in both branches, so a second showAd for the same load reports a play error. If
            // the show call throws, the catch skips this line and adReady stays true.
            adReady = false;
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"catch vi presentVideoAd error " + throwable.getMessage()));
        }


    }

    @Override
    public void destroyAd() {

        // Only the reference is dropped; the SDK object gets no destroy call. adReady is reset
        // only if an ad existed.
        if (interstitialAd != null) {
            interstitialAd = null;
            adReady = false;
        }
    }
}
