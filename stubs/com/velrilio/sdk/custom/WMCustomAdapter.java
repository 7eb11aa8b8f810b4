// Stand-in for the ad-mediation SDK's custom-adapter base: keeps the values the host gives (bidding
// type, channel id) and hands every call* event to the listener the host sets.
package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomAdapter {
    private int biddingType;
    private int channelId;
    private BidPrice bidPrice;
    private WMCustomAdapterListener listener;

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setAdapterListener(WMCustomAdapterListener listener) {
        this.listener = listener;
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
    }

    /**
     * Describes a shown native ad: its network, the bidding type and the price this adapter bid.
     */
    public AdInfo getAdInFo(WMNativeAdData data) {
        Map<String, Object> options = new HashMap<>();
        options.put("networkId", data != null ? data.getNetworkId() : channelId);
        options.put("biddingType", biddingType);
        options.put("eCPM", bidPrice != null ? bidPrice.getPrice() : "0");
        return new AdInfo(options);
    }

    public void callLoadSuccess() {
        event("callLoadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        event("callLoadFail", error);
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        bidPrice = price;
        event("callLoadBiddingSuccess", price);
    }

    protected void event(String name, Object... args) {
        if (listener != null) {
            listener.onEvent(name, args);
        }
    }
}
