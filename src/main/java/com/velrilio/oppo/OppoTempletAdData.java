/*
 * Exposes a template-rendered native ad view as WMNativeAdData for the mediation layer. The SDK
 * view draws its own content, so render, getExpressAdView and destroy delegate to it. The text,
 * image and binding members return empty values or do nothing. The network id comes from the
 * adapter's channel id.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

/**
 * 模板渲染 广告数据层
 */
public final class OppoTempletAdData extends WMNativeAdData {

    private WMCustomNativeAdapter adapter;
    private INativeTempletAdView adView;
    NativeAdInteractionListener interactionListener;
    /**
     * The setters store both listeners; nothing in this class invokes them.
     */
    DislikeInteractionCallback dislikeCallback;

    public OppoTempletAdData(INativeTempletAdView adView, WMCustomNativeAdapter adapter) {
        this.adView = adView;
        this.adapter = adapter;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public void render() {
        if (adView != null) {
            adView.render();
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // A null argument is ignored, so an earlier listener stays in place instead of being
        // cleared.
        if (nativeAdInteractionListener != null) {
            this.interactionListener = nativeAdInteractionListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        if (dislikeInteractionCallback != null) {
            this.dislikeCallback = dislikeInteractionCallback;
        }
    }

    @Override
    public View getExpressAdView() {
        // Returns the SDK's rendered view, or null when no view was supplied.
        if (adView != null) {
            return adView.getAdView();
        }
        return null;
    }

    @Override
    public boolean isExpressAd() {
        // Returning true points callers to getExpressAdView rather than the asset getters below,
        // which return empty strings or null.
        return true;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public int getNetworkId() {
        if (adapter != null) {
            // Falls back to 0 when no adapter was given.
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void bindMediaView(final Context context, ViewGroup layout) {

    }


    @Override
    public void bindImageViews(Context context, List<ImageView> list, int i) {

    }

    @Override
    public void bindViewForInteraction(Context context, View nativeAdView, List<View> clickViews, List<View> creativeViews, View dislikeView) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer nativeAdContainer, WMNativeAdRender render) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public Object getOriginNativeAdData() {
        // Returns the raw INativeTempletAdView so callers can reach members specific to the SDK.
        return adView;
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {

    }


}
