/*
 * Loads and holds a vivo banner ad for the mediation layer. loadAd checks the activity and
 * placement id, destroys any previous banner, then creates a UnifiedVivoBannerAd. Its listener
 * forwards show, click, close and failure events and stores the ready view, which isReady and
 * getBannerView then read.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

import java.util.Map;

public class ViBannerAdAdapter extends WMCustomBannerAdapter {


    /**
     * Only one banner is held; loadAd destroys the previous one before replacing it.
     */
    private UnifiedVivoBannerAd bannerAd;
    /**
     * Non-null only between onAdReady and the next destroyAd or loadAd, which makes it the
     * readiness flag.
     */
    private View bannerView;

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverParams, Map<String, Object> localParams) {
        try {
            // The placement id comes from localParams, not serverParams; a missing or empty one
            // fails the load at once.
            String codeId = (String) localParams.get("placementId");
            SigmobLog.i(this.getClass().getSimpleName() + " loadAd:" + codeId);
            if (activity == null || TextUtils.isEmpty(codeId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null or codeId is null"));
                return;
            }

            destroyAd();
            bannerView = null;

            AdParams.Builder builder = new AdParams.Builder(codeId);
            bannerAd = new UnifiedVivoBannerAd(activity, builder.build(), new UnifiedVivoBannerAdListener() {
                @Override
                public void onAdShow() {
                    SigmobLog.i(ViBannerAdAdapter.this.getClass().getSimpleName() + " onAdShow()");
                    callBannerAdShow();
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    SigmobLog.i(ViBannerAdAdapter.this.getClass().getSimpleName() + " onAdFailed:" + error.toString());
                    // Load failures reported by vivo carry vivo's own code and message.
                    callLoadFail(new WMAdapterError(error.getCode(), error.getMsg()));
                }

                @Override
                public void onAdReady(View bannerView) {
                    SigmobLog.i(ViBannerAdAdapter.this.getClass().getSimpleName() + " onAdReady()");
                    // Stores the delivered view on the adapter field, not the listener parameter
                    // of the same name, before signalling success.
                    ViBannerAdAdapter.this.bannerView = bannerView;
                    callLoadSuccess();
                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(ViBannerAdAdapter.this.getClass().getSimpleName() + " onAdClick()");
                    callBannerAdClick();
                }

                @Override
                public void onAdClose() {
                    SigmobLog.i(ViBannerAdAdapter.this.getClass().getSimpleName() + " onAdClose()");
                    callBannerAdClosed();
                }
            });
            bannerAd.loadAd();
        } catch (Throwable e) {
            // Any throwable, including a failed placementId cast, becomes a load failure with the
            // adapter load code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return bannerView != null;
    }

    @Override
    public void destroyAd() {
        // Works when nothing is loaded, and it always clears bannerView so isReady turns false.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        bannerView = null;
    }

}
