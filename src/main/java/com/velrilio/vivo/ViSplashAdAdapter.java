/*
 * Wraps the SDK's unified splash ad as a custom splash adapter for the mediation framework. loadAd
 * checks for an Activity, builds the ad parameters, destroys any previous splash and starts a new
 * load. The listener keeps the SDK's view in adView and reports load, show, click, skip and
 * time-over events to the framework. showAd puts adView into the caller's container. isReady and
 * showAd both depend on adReady and adView, and notifyBiddingResult sends win or loss prices to
 * the current splashAd.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class ViSplashAdAdapter extends WMCustomSplashAdapter {

    private UnifiedVivoSplashAd splashAd;
    /**
     * The SDK's ad view from onAdReady, added to the container in showAd and cleared when
     * destroyAd finds a splashAd.
     */
    private View adView;
    /**
     * Set only when onAdReady delivers a non-null view. Cleared at load start and after a show
     * attempt that does not throw.
     */
    private boolean adReady = false;

    @Override
    public void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtras, final Map<String, Object> serverExtras) {
        try {
            adReady = false;
            if(activity==null){   //vivo必须传入Activity
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null"));
                return;
            }
            final String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            AdParams.Builder builder = new AdParams.Builder(placementId);
            // The fetch timeout and splash orientation values are passed to the builder unchanged.
            builder.setFetchTimeout(5000);
            builder.setSplashOrientation(1);
            // Releases the previous splashAd and its view before the new one is assigned, so late
            // callbacks cannot leave an old view in adView.
            destroyAd();
            splashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
                @Override
                public void onAdShow() {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdShow");
                    callSplashAdShow();
                }

                @Override
                public void onAdReady(View view) {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdReady()");
                    // A ready callback without a view is reported as a load failure, and adReady
                    // stays false.
                    if (view != null) {
                        adView = view;
                        adReady = true;
                        int ecpm =0;
                        // ecpm stays 0 if splashAd is null. For example, price 300 becomes bid
                        // "300" for bidding type 1.
                        if(splashAd!=null){
                            ecpm = splashAd.getPrice();
                        }

                        if (getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                        }
                        callLoadSuccess();
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"view is null"));
                    }
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdFailed: " + vivoAdError.toString());
                    callLoadFail(new WMAdapterError(vivoAdError.getCode(), vivoAdError.getMsg()));

                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdClick");
                    callSplashAdClick();
                }

                @Override
                public void onAdSkip() {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdSkip");
                    callSplashAdSkipped();
                }

                @Override
                public void onAdTimeOver() {
                    SigmobLog.i(ViSplashAdAdapter.this.getClass().getSimpleName() + " onAdTimeOver");
                    // When the splash time runs out, the framework is told the ad was closed.
                    callSplashAdClosed();
                }
            }, builder.build());

            // Loading starts only after splashAd is assigned, because onAdReady reads its price
            // through this field.
            splashAd.loadAd();

        } catch (Exception e) {
            // An exception during load is reported as a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Depends on adView as well as adReady, since adView is what showAd displays.
        return adReady && adView!=null;
    }

    /**
     * msg is parsed and truncated to an int as the price, so "45.7" sends 45. A loss sends reason
     * 1. Parse errors are printed and nothing is sent.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String msg, Map<String, Object> extraInfo) {
        try {
            if (splashAd!=null){
                if (isWin){
                    splashAd.sendWinNotification((int) Double.parseDouble(msg));
                } else {
                    splashAd.sendLossNotification(1, (int) Double.parseDouble(msg));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> keyValueTags) {

        try {
            if (null != adView && adReady) {
                // The container is emptied before the ad view is added. A null viewGroup throws
                // and is reported by the catch as a show error.
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"adView is null"));
            }
            // Cleared whether or not the view was shown, so a second showAd reports "adView is
            // null".
            adReady = false;
        }catch (Exception ex){
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),ex.getMessage()));
        }

    }

    @Override
    public void destroyAd() {
        // Calls the SDK destroy before dropping the references. adView is cleared only when a
        // splashAd existed, and adReady is not changed here.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
            if(adView!=null){
                adView = null;
            }
        }
    }
}
