/*
 * Requests OPPO template ads through NativeTempletAd, wraps each returned INativeTempletAdView in
 * an OppoTempletAdData kept in adList, and reports success with a price or a failure to
 * loadCallback. The SDK's later render, show, click and close callbacks carry only the view, so
 * each one scans adList for the wrapper whose origin data equals that view and then notifies that
 * wrapper's listeners and the loader callback. loadAd clears adList first; notifyBiddingResult,
 * isReady and getNativeAds read it; destroy releases the SDK ad and empties the list.
 */
package com.velrilio.oppo;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：OPPO模板广告
 */
public final class OppoTempletAdLoader extends BaseNativeAdLoader {
    /**
     * Replaced on each loadAd; destroy releases it through the SDK and clears the reference.
     */
    private NativeTempletAd templetAd ;
    /**
     * Shared by loadAd, all SDK callbacks and the bidding and query methods; getNativeAds hands
     * out this same list.
     */
    List<WMNativeAdData> adList = new ArrayList<>();
    private Context context;
    WMCustomNativeAdapter adapter;
    /**
     * Receives load success or failure, plus exposure, click and render-failure events per ad.
     */
    BaseNativeAdLoader.AdLoadCallback loadCallback;


    public OppoTempletAdLoader(Context context, WMCustomNativeAdapter adapter, BaseNativeAdLoader.AdLoadCallback loadCallback) {
        this.context = context;
        this.adapter = adapter;
        this.loadCallback = loadCallback;
    }

    @Override
    public void loadAd(String codeId, Map<String, Object> localExtra) {
        try {
            // Results of a previous request are dropped so callbacks only match ads from this
            // request.
            adList.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);
            // Defaults are 340 wide and 0 high. Example: ad_key_width 300 and ad_key_height 0 give
            // 300x0, and a width of 0 keeps 340.
            int expressViewWidth = 340;
            int expressViewHeight = 0;
            if (localExtra != null) {
                try {
                    Object localExtraWidth = localExtra.get("ad_key_width");
                    // The values are cast to Integer, so a non-Integer width throws and is caught
                    // here, leaving 340x0; the width is assigned after the height, so a failing
                    // height also keeps the width at 340.
                    int width = localExtraWidth != null && ((Integer) localExtraWidth) != 0 ? Integer.parseInt(String.valueOf(localExtraWidth)) : 340;
                    Object localExtraHeight = localExtra.get("ad_key_height");
                    if (localExtraHeight != null && ((Integer) localExtraHeight) != 0) {
                        expressViewHeight = Integer.parseInt(String.valueOf(localExtraHeight));
                    }
                    expressViewWidth = width;

                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                }

            }
            WMLogUtil.d(WMLogUtil.TAG, expressViewWidth + "-----expressViewWidth--------expressViewHeight-------:" + expressViewHeight);
            NativeAdSize mNativeAdSize = new NativeAdSize.Builder()
                    .setWidthInDp(expressViewWidth) //渲染后的宽度
                    .setHeightInDp(expressViewHeight) //渲染后的高度
                    .build();
            templetAd = new NativeTempletAd(context, codeId, mNativeAdSize, new INativeTempletAdListener() {
                @Override
                public void onAdSuccess(List<INativeTempletAdView> list) {

                    // Every returned view is wrapped and given its own ECPM as the bid ECPM; the
                    // reported price is the first non-zero ECPM in list order, so ECPMs 0, 120, 90
                    // yield 120.
                    if (list != null && !list.isEmpty()) {

                        WMLogUtil.d(WMLogUtil.TAG, "-----------onAdSuccess---------" + list.size());
                        int price = 0;
                        for (int i = 0; i < list.size(); i++) {
                            INativeTempletAdView adView = list.get(i);
                            if (price == 0) {
                                price = adView.getECPM();
                            }
                            adView.setBidECPM(adView.getECPM()); //设置bid Ecpm
                            OppoTempletAdData wMnativeAdData = new OppoTempletAdData(adView, adapter);
                            adList.add(wMnativeAdData);
                        }
                        if (loadCallback != null) {
                            loadCallback.onNativeAdLoadSuccess(adList, price);
                        }
                    } else {
                        // A null or empty result is reported as a load failure with the adapter
                        // load error code.
                        if (loadCallback != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onAdSuccess but list size is null");
                            loadCallback.onNativeAdFailToLoad(error);
                        }
                    }
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) { //模板广告
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onTemplateAdLoadError---------:" + nativeAdError.toString());
                    if (loadCallback != null) {
                        // The failure message carries the SDK code and text plus the code id.
                        WMAdapterError error = new WMAdapterError(nativeAdError.getCode(), nativeAdError.getMsg() + " codeId " + codeId);
                        loadCallback.onNativeAdFailToLoad(error);
                    }

                }

                @Override
                public void onRenderSuccess(INativeTempletAdView adView) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onRenderSuccess---------" + adView.hashCode());
                    // Matching uses equals on the view stored in each wrapper; the listener gets
                    // the rendered view's current width and height, or null and 0 when the view is
                    // missing.
                    if (adList != null && adList.size() > 0) {
                        for (int i = 0; i < adList.size(); i++) {
                            OppoTempletAdData wMNativeAdData = (OppoTempletAdData) adList.get(i);
                            INativeTempletAdView templetAdView = (INativeTempletAdView) wMNativeAdData.getOriginNativeAdData();
                            if (templetAdView != null && templetAdView.equals(adView)) {
                                if (adapter != null) {
                                    AdInfo info = adapter.getAdInFo(wMNativeAdData);
                                    if (wMNativeAdData.interactionListener != null) {
                                        if (adView != null && adView.getAdView() != null) {
                                            wMNativeAdData.interactionListener.onADRenderSuccess(info, adView.getAdView(), adView.getAdView().getWidth(), adView.getAdView().getHeight());
                                        } else {
                                            wMNativeAdData.interactionListener.onADRenderSuccess(info, null, 0f, 0f);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdShow(INativeTempletAdView adView) {
                    // An exposure goes both to the matched wrapper's listener and to loadCallback,
                    // and only when the adapter is present.
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdShow---------" + adView.hashCode());
                    if (adList != null && adList.size() > 0) {
                        for (int i = 0; i < adList.size(); i++) {
                            WMNativeAdData wMNativeAdData = adList.get(i);
                            OppoTempletAdData oppoTempletAdData = (OppoTempletAdData) wMNativeAdData;
                            INativeTempletAdView templetAdView = (INativeTempletAdView) oppoTempletAdData.getOriginNativeAdData();
                            if (templetAdView != null && templetAdView.equals(adView)) {
                                if (adapter != null) {
                                    AdInfo info = adapter.getAdInFo(oppoTempletAdData);
                                    if (oppoTempletAdData.interactionListener != null) {
                                        oppoTempletAdData.interactionListener.onADExposed(info);
                                    }
                                    if (loadCallback != null) {
                                        loadCallback.onADExposure(wMNativeAdData);
                                    }
                                }
                            }

                        }
                    }

                }

                @Override
                public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView adView) {

                    WMLogUtil.d(WMLogUtil.TAG, "-----------onRenderFailed---------" + adView.hashCode());

                    // A render failure reaches the wrapper's listener as the adapter play error
                    // and loadCallback as a WMAdapterError with the same code.
                    if (adList != null && adList.size() > 0) {
                        for (int i = 0; i < adList.size(); i++) {
                            WMNativeAdData wMNativeAdData = adList.get(i);
                            OppoTempletAdData oppoTempletAdData = (OppoTempletAdData) wMNativeAdData;
                            INativeTempletAdView templetAdView = (INativeTempletAdView) oppoTempletAdData.getOriginNativeAdData();
                            if (templetAdView != null && templetAdView.equals(adView)) {
                                if (adapter != null) {
                                    AdInfo info = adapter.getAdInFo(oppoTempletAdData);
                                    if (oppoTempletAdData.interactionListener != null) {
                                        WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                                        error.setMessage("oppo ad onRenderFail");
                                        oppoTempletAdData.interactionListener.onADError(info, error);
                                    }
                                    if (loadCallback != null) {
                                        loadCallback.onRenderFail(wMNativeAdData, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "oppo onRenderFail"));
                                    }
                                }
                            }

                        }
                    }
                }

                @Override
                public void onAdClick(INativeTempletAdView adView) {

                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdClick---------" + adView.hashCode());
                    // Clicks are routed like exposures, to the matched wrapper's listener and then
                    // to loadCallback.
                    if (adList != null && adList.size() > 0) {
                        for (int i = 0; i < adList.size(); i++) {
                            WMNativeAdData wMNativeAdData = adList.get(i);
                            OppoTempletAdData oppoTempletAdData = (OppoTempletAdData) wMNativeAdData;
                            INativeTempletAdView templetAdView = (INativeTempletAdView) oppoTempletAdData.getOriginNativeAdData();
                            if (templetAdView != null && templetAdView.equals(adView)) {
                                if (adapter != null) {
                                    AdInfo info = adapter.getAdInFo(oppoTempletAdData);
                                    if (oppoTempletAdData.interactionListener != null) {
                                        oppoTempletAdData.interactionListener.onADClicked(info);
                                    }
                                    if (loadCallback != null) {
                                        loadCallback.onADClicked(wMNativeAdData);
                                    }
                                }
                            }

                        }
                    }
                }

                @Override
                public void onAdClose(INativeTempletAdView adView) {


                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdClose---------" + adView.hashCode());
                    // A close is passed only to the matched wrapper's dislike callback, with
                    // position 0, label "oppo" and true, and needs no adapter.
                    if (adList != null && adList.size() > 0) {
                        for (int i = 0; i < adList.size(); i++) {
                            WMNativeAdData wMNativeAdData = adList.get(i);
                            OppoTempletAdData oppoTempletAdData = (OppoTempletAdData) wMNativeAdData;
                            INativeTempletAdView templetAdView = (INativeTempletAdView) oppoTempletAdData.getOriginNativeAdData();
                            if (templetAdView != null && templetAdView.equals(adView)) {
                                if (oppoTempletAdData.dislikeCallback != null) {
                                    oppoTempletAdData.dislikeCallback.onSelected(0, "oppo", true);
                                }
                            }
                        }
                    }

                }
            });
            // The request starts here; results arrive later through the listener above.
            templetAd.loadAd(); //调用loadAd方法，开始请求广告。

        } catch (Throwable throwable) {
            SigmobLog.e("oppo load ", throwable);
            if (loadCallback != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
                loadCallback.onNativeAdFailToLoad(error);
            }
        }
    }


    @Override
    public void notifyBiddingResult(boolean win, int price) {
        // Only the first ad in the list is told the outcome; a loss is sent with the fixed
        // arguments 1 and "other" along with the price.
        if (adList != null && adList.size() > 0) {
            //用于bid广告，广告位竞价结果反馈
            INativeTempletAdView templetAdView = (INativeTempletAdView) adList.get(0).getOriginNativeAdData();
            if (templetAdView != null) {
                if (win) {
                    templetAdView.notifyRankWin(price);
                } else {
                    templetAdView.notifyRankLoss(1, "other", price);
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        // True once a successful load has filled the list, until the next loadAd or destroy clears
        // it.
        return adList.size() > 0;
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed at most once, and the wrappers are dropped so later callbacks
        // find no match.
        if (templetAd != null) {
            templetAd.destroyAd();
            templetAd = null;
        }
        adList.clear();
    }

    @Override
    public List<WMNativeAdData> getNativeAds() {
        return adList;
    }
}
