/*
 * Loads one banner through the MobAd BannerAd and relays its listener events to the WindMill
 * banner callbacks. loadAd checks its input, destroys any previous banner, creates a new BannerAd
 * with a listener and starts the load. onAdReady then decides success or failure from whether the
 * banner has a view, reporting a bid price first when getBiddingType() returns 1. adReadyHandled
 * makes that decision reach the host once per load. notifyBiddingResult forwards the auction
 * outcome to the current banner, and destroyAd releases it.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OpBannerAdapter extends WMCustomBannerAdapter {
    /**
     * Null before the first load and after destroyAd; getBannerView, isReady and
     * notifyBiddingResult all check it before use.
     */
    private BannerAd bannerAd;
    private boolean adReadyHandled; // 标记，避免重复处理 onAdReady

    @Override
    public void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroyAd();

            bannerAd = null;
        }
        adReadyHandled = false; // 销毁时重置标记
    }

    @Override
    public View getBannerView() {
        if (bannerAd != null) {
            return bannerAd.getAdView();
        }
        return null;
    }

    @Override
    public boolean isReady() {

        // Uses the same test that onAdReady treats as a successful load: a banner exists and its
        // getAdView returns non-null.
        return bannerAd != null && bannerAd.getAdView() != null;
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> extras, Map<String, Object> customExtras) {
        try {
            // A null customExtras throws here, and the catch reports it as a load failure.
            String placementId = (String) customExtras.get("placementId");

            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId);

            // A null activity or a null or empty placementId fails at once, before the previous
            // banner is touched.
            if (activity == null || TextUtils.isEmpty(placementId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"loadAd with activity is null or codeId is null"));
                return;
            }

            adReadyHandled = false; // 每次加载前重置标记
            // The previous banner is destroyed and its field cleared before the new one is
            // assigned.
            destroyAd();
            bannerAd = new BannerAd(activity, placementId);
            bannerAd.setAdListener(new IBannerAdListener(){

                @Override
                public final void onAdClick() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdClick()");
                    callBannerAdClick();
                }

                @Override
                public final void onAdClose() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdClose()");
                    callBannerAdClosed();
                }

                @Override
                public final void onAdFailed(int code, String message) {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdFailed()");
                    // Load failures keep the SDK's own code and message.
                    callLoadFail(new WMAdapterError(code,message));
                }

                // The message-only overload is left empty, so only the coded overload reports a
                // failure.
                @Override
                public final void onAdFailed(String message) {
                }

                @Override
                public final void onAdReady() {
                    SigmobLog.i( OpBannerAdapter.this.getClass().getSimpleName() + " onAdReady:" + (bannerAd != null && bannerAd.getAdView() != null));
                    if (adReadyHandled) {
                        return;
                    }
                    if (bannerAd != null && bannerAd.getAdView() != null) {
                        if (getBiddingType() == 1) {
                            // A positive eCPM is sent as its decimal string, so 150 becomes "150";
                            // zero or below becomes "0". The raw eCPM is also set back as the bid
                            // eCPM, and this all happens before callLoadSuccess.
                            String ecpm = bannerAd.getECPM() > 0 ? String.valueOf(bannerAd.getECPM()) : "0";
                            bannerAd.setBidECPM(bannerAd.getECPM());
                            callLoadBiddingSuccess(new BidPrice(ecpm));
                        }
                        callLoadSuccess();
                    } else {
                        // A ready callback with no view becomes a load failure. The flag is still
                        // set afterwards, so a second onAdReady is ignored either way.
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"mBannerAd.getAdView() is null"));
                    }
                    adReadyHandled = true;
                }

                @Override
                public final void onAdShow() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdShow()");
                    callBannerAdShow();
                }
            });
            bannerAd.loadAd();
        } catch (Throwable e) {
            SigmobLog.e("oppo load ", e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + win + ":" + price);
        try {
            if (bannerAd != null) {
                if (win) {
                    // price must be an integer string such as "120". A decimal like "1.5", or
                    // null, makes parseInt throw; the exception is only printed, and no result
                    // reaches the SDK.
                    bannerAd.notifyRankWin(Integer.parseInt(price));
                } else {
                    bannerAd.notifyRankLoss(1,"other",Integer.parseInt(price));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
