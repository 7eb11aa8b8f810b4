/*
 * Loads vivo native ads for a position id, wraps each returned NativeResponse in a
 * VivoNativeAdData, and reports the batch to the LoadCallback with one price. The SDK listener
 * created in loadAd routes later show and click events back to the stored wrappers by matching
 * their original NativeResponse. It then notifies both the wrapper's interaction listener and the
 * LoadCallback. adDataList is the shared state: loadAd clears and fills it, isAdLoaded and
 * getNativeAds read it, and notifyBiddingResult sends a win or loss price to every response in it,
 * so bidding results reach only ads from the latest load.
 */
package com.velrilio.vivo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VivoNativeAdapter extends VivoNativeAdLoader {

    Activity activity;
    WMCustomNativeAdapter adapter;
    LoadCallback listener;
    /**
     * Wrappers from the most recent load: cleared at the start of each loadAd, filled by
     * onADLoaded, and searched by the show and click callbacks.
     */
    List<WMNativeAdData> adDataList = new ArrayList<>();
    private VivoNativeAd vivoNativeAd;

    public VivoNativeAdapter(Activity activity, WMCustomNativeAdapter adapter, LoadCallback listener) {
        this.activity = activity;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(final String adn_posid, Map<String, Object> info, Map<String, Object> userinfo) {

        try {
            // Clearing first means isAdLoaded reports false, and bidding notifications skip ads
            // from an earlier load, until this load delivers new responses.
            adDataList.clear();
            SigmobLog.i(VivoNativeAdapter.this.getClass().getSimpleName() + " loadAd " + adn_posid);

            NativeAdParams.Builder builder = new NativeAdParams.Builder(adn_posid);//要加载的广告位id
            // Asks vivo for as many ads in one call as the framework adapter requests.
            builder.setAdCount(adapter.getAdCount());
            vivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeResponse> nativeResponses) {

                    WMLogUtil.d(WMLogUtil.TAG, "-----------onADLoaded---------");
                    if (nativeResponses != null && !nativeResponses.isEmpty()) {
                        // price ends as the first nonzero price in response order. For prices 0,
                        // 150, 200 the first pass keeps 0, the second takes 150, and the third is
                        // skipped because price is no longer 0. If every price is 0, the batch is
                        // reported with 0.
                        int price = 0;
                        for (int i = 0; i < nativeResponses.size(); i++) {
                            NativeResponse nativeResponse = nativeResponses.get(i);
                            if(price == 0) {
                                price = nativeResponse.getPrice();
                            }
                            VivoNativeAdData nativeAdData = new VivoNativeAdData(activity, adapter, nativeResponse);
                            adDataList.add(nativeAdData);
                        }
                        if (listener != null) {
                            // The whole list goes to the callback in one call, with the single
                            // price chosen above standing for every ad in it.
                            listener.onNativeAdLoadSuccess(adDataList,price);
                        }
                    } else {
                        if (listener != null) {
                            // A null or empty list is reported as a load failure whose message
                            // carries the position id.
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or size be 0 " + adn_posid);
                            listener.onNativeAdFailToLoad(error);
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onNoAD---------" + adError.toString());
                    if (listener != null) {
                        WMAdapterError adapterError = new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg());
                        listener.onNativeAdFailToLoad(adapterError);
                    }
                }

                @Override
                public void onClick(NativeResponse nativeResponse) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onClick---------" + nativeResponse.hashCode());
                    // Every stored wrapper whose original NativeResponse equals the clicked one is
                    // notified. The cast relies on every entry being a VivoNativeAdData, which
                    // holds because onADLoaded adds only those.
                    if (adDataList != null && !adDataList.isEmpty()) {
                        for (int i = 0; i < adDataList.size(); i++) {
                            WMNativeAdData wmNativeAdData = adDataList.get(i);
                            VivoNativeAdData nativeAdData = (VivoNativeAdData) wmNativeAdData;
                            NativeResponse originNativeAdData = (NativeResponse) nativeAdData.getOriginNativeAdData();
                            if (originNativeAdData != null) {
                                if (originNativeAdData.equals(nativeResponse)) {
                                    // Both the interaction listener and the LoadCallback are
                                    // reached only when adapter is non-null, because the AdInfo
                                    // for the interaction listener comes from it.
                                    if (adapter != null) {
                                        AdInfo adInfo = adapter.getAdInFo(nativeAdData);
                                        if (nativeAdData.interactionListener != null) {
                                            nativeAdData.interactionListener.onADClicked(adInfo);
                                        }
                                        if (listener != null) {
                                            listener.onADClicked(wmNativeAdData);
                                        }
                                    }

                                }
                            }
                        }

                    }
                }

                @Override
                public void onAdShow(NativeResponse nativeResponse) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdShow---------" + nativeResponse.hashCode());
                    // Mirrors the click routing: it matches by equality with the stored response
                    // and reports an exposure to the wrapper's listener and to the LoadCallback.
                    if (adDataList != null && !adDataList.isEmpty()) {
                        for (int i = 0; i < adDataList.size(); i++) {
                            WMNativeAdData wmNativeAdData = adDataList.get(i);
                            VivoNativeAdData nativeAdData = (VivoNativeAdData) wmNativeAdData;
                            NativeResponse originNativeAdData = (NativeResponse) nativeAdData.getOriginNativeAdData();
                            if (originNativeAdData != null) {
                                if (originNativeAdData.equals(nativeResponse)) {
                                    if (adapter != null) {
                                        AdInfo adInfo = adapter.getAdInFo(nativeAdData);
                                        if (nativeAdData.interactionListener != null) {
                                            nativeAdData.interactionListener.onADExposed(adInfo);
                                        }
                                        if (listener != null) {
                                            listener.onADExposure(wmNativeAdData);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onAdClose() {
                    // Close is only logged; no callback is forwarded.
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdClose---------");
                }

            });
            vivoNativeAd.loadAd();
        } catch (Throwable e) {
            SigmobLog.i(VivoNativeAdapter.this.getClass().getSimpleName() + " catch throwable " + e);
            if (listener != null) {
                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            }
        }
    }

    @Override
    public boolean isAdLoaded() {
        // True once onADLoaded has added at least one wrapper since the last loadAd cleared the
        // list.
        return !adDataList.isEmpty();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String ecpm) {

        try {
            if (adDataList != null && !adDataList.isEmpty()) {
                for (int i = 0; i < adDataList.size(); i++) {
                    NativeResponse originNativeAdData = (NativeResponse) adDataList.get(i).getOriginNativeAdData();
                    if (originNativeAdData != null) {
                        if (isWin) {
                            // The ecpm string is parsed as a double and truncated, so "123.9"
                            // sends 123. A non-numeric or null string throws inside the loop, and
                            // the catch ends the loop, leaving later ads unnotified.
                            originNativeAdData.sendWinNotification((int) Double.parseDouble(ecpm));
                        } else {
                            // Losses are reported with reason code 1 and the same truncated price.
                            originNativeAdData.sendLossNotification(1, (int) Double.parseDouble(ecpm));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd() {

        // Only the reference to the vivo loader is dropped; the wrappers in adDataList stay and
        // are still returned by getNativeAds.
        if (this.vivoNativeAd != null) {
            vivoNativeAd = null;
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAds() {
        // Returns the field itself rather than a copy, so the caller sees the list emptied by the
        // next loadAd.
        return adDataList;
    }
}
