/*
 * Wraps a vivo express native view, which draws its own content, as a WMNativeAdData so the
 * mediation layer can handle it like other native ads. The constructor puts a media listener on
 * the view that forwards video events to whichever NativeADMediaListener is stored at the time
 * each event fires. Lifecycle calls such as destroy, pause and resume go straight to the view,
 * while the text, image and binding methods return empty values or do nothing. render reports
 * success through the interaction listener, so setInteractionListener must be called before render
 * for any callback to fire.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

public final class VivoExpressAdData extends WMNativeAdData {
    private VivoNativeExpressView expressView;
    /**
     * Package-private and assigned only through setInteractionListener; render reads it and does
     * nothing while it is null.
     */
    NativeAdInteractionListener interactionListener;
    DislikeInteractionCallback dislikeCallback;
    private NativeADMediaListener mediaListener;
    /**
     * Supplies the channel id and the ad info passed to render; while it is null, getNetworkId
     * returns 0 and render reports nothing.
     */
    WMCustomNativeAdapter adapter;

    public VivoExpressAdData(VivoNativeExpressView expressView, WMCustomNativeAdapter adapter){
        this.expressView = expressView;
        this.adapter = adapter;
        if (expressView != null){
            // The listener reads mediaListener on every event rather than capturing it here, so a
            // listener set after construction still gets events; events that arrive before one is
            // set are only logged.
            expressView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onVideoStart---------");
                    if(mediaListener != null){
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onVideoPause---------");
                    if(mediaListener != null){
                        mediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoPlay() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onVideoPlay---------");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onVideoError---------" + vivoAdError.toString());
                    if(mediaListener != null) {
                        // The vivo error is turned into the play-error code, with the vivo error's
                        // text copied in as its message before it is forwarded.
                        WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                        windMillError.setMessage(vivoAdError.toString());
                        mediaListener.onVideoError(windMillError);
                    }
                }

                @Override
                public void onVideoCompletion() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onVideoCompletion---------");
                    if(mediaListener != null){
                        mediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoCached() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onVideoCached---------");
                    if(mediaListener != null){
                        mediaListener.onVideoLoad();
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        if(expressView != null){
            expressView.destroy();
        }
    }

    @Override
    public int getNetworkId() {
        if(adapter != null){
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public void pauseVideo() {
        if(expressView != null){
            expressView.pause();
        }
    }

    /**
     * No-op: the express view renders its own images and media, and callers get the whole creative
     * through getExpressAdView.
     */
    @Override
    public void bindImageViews(Context context, List<ImageView> list, int i) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {

    }

    @Override
    public void resumeVideo() {
        if(expressView != null){
            expressView.resume();
        }
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        // A fixed pattern type is reported for every express creative, whatever its content.
        return 4;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public View getExpressAdView() {
        if (expressView != null){
            return expressView;
        }
        return null;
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
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void render() {
        // All three of the view, the listener and the adapter must be present, or nothing is
        // reported and no failure is signalled either. The size passed is the view's current size,
        // which Android reports as 0×0 if the view has not been laid out yet.
        if(expressView != null && interactionListener != null && adapter != null)
            interactionListener.onADRenderSuccess(adapter.getAdInFo(this), expressView, expressView.getWidth(), expressView.getHeight());
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, WMNativeAdData.DislikeInteractionCallback dislikeInteractionCallback) {
        // A null argument is ignored, so a callback stored earlier stays in place.
        if (dislikeInteractionCallback != null){
            this.dislikeCallback = dislikeInteractionCallback;
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // A null listener is ignored and the previous one is kept.
        if(nativeAdInteractionListener != null){
            interactionListener = nativeAdInteractionListener;
        }
    }

    /**
     * No-op: the host attaches the view itself through getExpressAdView.
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer viewGroup, WMNativeAdRender wmNativeAdRender) {

    }

    /**
     * startVideo and stopVideo do nothing; only pause and resume reach the view.
     */
    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {
        if(nativeADMediaListener != null){
            mediaListener = nativeADMediaListener;
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        // Exposes the underlying vivo view to callers that need the network's own object.
        return expressView;
    }
}
