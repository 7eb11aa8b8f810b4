/*
 * Loads and shows interstitials by handing the work to one of two delegates, chosen from
 * getInterstitialAdType(), and turns the delegate's callbacks into WindMill interstitial events.
 * The adapter passes itself as both constructor arguments, so load, bid price, show, click,
 * completion and close results come back through adapterDidLoadBiddingPriceSuccess and the on...
 * methods. Only one delegate is held at a time: loadAd replaces it, and destroyAd releases it and
 * clears the field.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OpInterstitialAdapter extends WMCustomInterstitialAdapter implements InterstitialAdDelegate.InterstitialAdCallback {

    /**
     * Null until a supported type is loaded, and again after destroyAd; every public method that
     * uses it checks for null first.
     */
    private InterstitialAdDelegate interstitialDelegate;



    @Override
    public void adapterDidLoadBiddingPriceSuccess(String price) {
        // The delegate supplies the price already as a string, and it is passed to BidPrice
        // unchanged.
        callLoadBiddingSuccess(new BidPrice(price));
    }

    @Override
    public void destroyAd() {
        if (interstitialDelegate != null) {
            interstitialDelegate.destroyAd();
            interstitialDelegate = null;
        }
    }

    @Override
    public boolean isReady() {
        // Exceptions from the delegate's readiness check are logged and treated as not ready.
        try {
            if (interstitialDelegate != null) {
                return interstitialDelegate.isReady();
            }
        }catch (Throwable e){
            SigmobLog.e("oppo isReady catch error", e);
        }
        return false;
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> extras, Map<String, Object> customExtras) {
        try {
            String placementId = (String) customExtras.get("placementId");
            int interstitialAdType = getInterstitialAdType();

            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + interstitialAdType);

            // The previous delegate and its ad are destroyed before another is picked.
            destroyAd();
            // Type 0 uses the image delegate, and types 1 and 2 use the video delegate. Any other
            // value, for example 3, fails the load with the previous delegate already destroyed
            // and the field left null.
            if (interstitialAdType == 0) {
                interstitialDelegate = new InterstitialImageAdDelegate(this,this);
            } else if (interstitialAdType == 1 || interstitialAdType == 2) {
                interstitialDelegate = new InterstitialVideoAdDelegate(this,this);
            }else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"can not get oppo adType"));
                return;
            }
            // placementId is passed on as read, including null when the key is missing.
            interstitialDelegate.loadAd(activity,placementId);


        }catch (Throwable e){
            // This catch also covers a null customExtras and throws from the delegate constructors
            // or their loadAd.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"catch oppo loadAd error " + e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + win + ":" + price);
        try {
            if (interstitialDelegate != null) {
                // loadAd destroys the previous delegate, so only the current one receives bidding
                // results.
                interstitialDelegate.notifyBiddingResult(win,Integer.parseInt(price));
            }
        }catch (Exception e){
            // A non-integer price such as "12.5" makes parseInt throw; the exception is printed
            // and the result is not forwarded.
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> extra) {
        try {
            if (interstitialDelegate != null) {
                // Only extra is handed to the delegate; activity and options are not used here.
                interstitialDelegate.showAd(extra);
            } else {
                // Showing with no delegate, for example before any load or after destroyAd,
                // reports a play error instead of throwing.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示！"));
            }
        }catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"catch TT presentVideoAd error " + e.getMessage()));
        }
    }

    /**
     * The callbacks below map delegate events one to one onto WindMill calls and keep no state
     * here.
     */
    @Override
    public void onInterstitialAdLoadSuccess() {
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onInterstitialAdFailToPlaying(WMAdapterError error) {
        callVideoAdPlayError(error);
    }

    @Override
    public void onInterstitialAdClick() {
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdStartPlaying() {
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onInterstitialAdClose() {
        callVideoAdClosed();
    }
}
