/*
 * Loads and shows a hot splash ad from the underlying SDK for the mediation adapter. loadAd
 * destroys any previous ad, then constructs a HotSplashAd with a fetch timeout and a listener.
 * That listener relays ready, show, failure, dismissal and click events through the adapter's call
 * methods. The ready flag is raised on the ready event, gates showAd, and is cleared by load, show
 * and destroy.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OpSplashAdAdapter extends WMCustomSplashAdapter {
    /**
     * Raised in onAdReady after any bid price report and just before callLoadSuccess, so isReady
     * still reads false while the bid is being reported.
     */
    private boolean ready = false;
    private HotSplashAd splashAd;


    @Override
    public void destroyAd() {
        if (splashAd != null) {
            splashAd.destroyAd();
            splashAd = null;
        }
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready && splashAd != null;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra,
                       Map<String, Object> serverExtra) {
        try {
            ready = false;
            // A null activity fails fast. The previous ad is left in place, but ready is already
            // false.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            // A null serverExtra or a non-String placementId throws, and the catch reports it as a
            // load failure.
            String adPlaceID = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + adPlaceID);
            // The fetch timeout is 5 * 1000 = 5000, and the preload page is turned off.
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(5 * 1000).setShowPreLoadPage(false).build();
            IHotSplashListener iSplashAdListener = new IHotSplashListener() {
                @Override
                public void onAdReady() {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdReady");
                    // bidding type 1: report the ad's own eCPM as bid price
                    if (getBiddingType() == 1) {
                        String ecpm = "0";
                        // The listener reads the splashAd field, so a null ad or a non-positive
                        // price falls back to "0". For example, 800 is reported as "800".
                        if (splashAd != null && splashAd.getECPM() > 0) {
                            ecpm = String.valueOf(splashAd.getECPM());
                        }
                        callLoadBiddingSuccess(new BidPrice(ecpm));
                    }
                    ready = true;
                    callLoadSuccess();
                }

                @Override
                public void onAdShow(String message) {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdShow:" + message);
                    callSplashAdShow();
                }

                @Override
                public void onAdFailed(int code, String message) {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getName() + " onAdFailedToLoad:" + code + ":" + message);
                    callLoadFail(new WMAdapterError(code, message));
                }

                @Override
                public void onAdDismissed() {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdDismissed");
                    callSplashAdClosed();

                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdClick");
                    callSplashAdClick();
                }
            };

            // Destroying first releases the earlier instance so only one splash ad is held. Only
            // the constructor is invoked after this; no separate load call follows.
            destroyAd();
            splashAd = new HotSplashAd(activity, adPlaceID, iSplashAdListener, splashAdParams);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra) {
        try {
            SigmobLog.i(getClass().getSimpleName() + " presentVideoAd");

            // The ad must be loaded and the ready flag set; if either is missing, a show error is
            // reported.
            if (splashAd != null && ready) {
                splashAd.showAd(activity);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAd is null"));
            }
            // Cleared after the attempt, so a second showAd without a new load reports a show
            // error.
            ready = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
