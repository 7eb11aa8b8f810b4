/*
 * Adapts a vivo NativeResponse, a self-rendered native ad, to WMNativeAdData. It exposes the
 * response's title, description, icon, images, logo, privacy info and action label, and wires the
 * response into the host's views. The expected order is connectAdToView first, which wraps the
 * host container in a VivoNativeAdContainer and renders the host layout into it. Next comes
 * bindViewForInteraction, which registers that container and a click view with the response. For
 * video, bindMediaView follows: it registers again with a NativeVideoView and starts playback.
 * adContainer and clickView carry state between those calls, so each later call uses whatever the
 * earlier ones left. destroy drops the response, after which the getters return defaults.
 */
package com.velrilio.vivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.List;

public final class VivoNativeAdData extends WMNativeAdData {
    private NativeResponse nativeResponse;
    private VivoNativeAdContainer adContainer;
    private View clickView;
    NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;
    private DislikeInteractionCallback dislikeCallback;
    private WMCustomNativeAdapter adapter;
    /**
     * Set either from the response's own bitmap or by an asynchronous download, so it can still be
     * null when getAdLogo is first called.
     */
    private Bitmap adLogo;
    private NativeVideoView videoView;

    public VivoNativeAdData(Context context, WMCustomNativeAdapter adapter, NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        this.adapter = adapter;
        // The response's own logo bitmap is preferred, and the mark URL is downloaded only when
        // that bitmap is missing. The logo stays null until the download finishes, and also if the
        // download fails or neither source exists.
        if (context != null && nativeResponse != null){
            if (nativeResponse.getAdLogo() != null){
                adLogo = nativeResponse.getAdLogo();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                ImageManager.with(context).getBitmap(nativeResponse.getAdMarkUrl(), new ImageManager.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        adLogo = bitmap;
                    }

                    @Override
                    public void onBitmapLoadFailed() {

                    }
                });
            }
        }
    }

    /**
     * No-op: rendering happens in connectAdToView through the host's WMNativeAdRender.
     */
    @Override
    public void render() {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
        if(wmNativeAdContainer != null){
            // Each call creates a new wrapper and replaces adContainer with it. Clearing the host
            // container first means only one wrapper is attached at a time.
            adContainer = new VivoNativeAdContainer(activity);
            wmNativeAdContainer.removeAllViews();
            wmNativeAdContainer.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if(wmNativeAdRender != null){
            // The host builds the layout that matches getAdPatternType, and renderAdView then
            // fills it from this object.
            View view = wmNativeAdRender.createView(activity, getAdPatternType());
            adContainer.removeAllViews();
            adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wmNativeAdRender.renderAdView(view, this);
        }
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {
        // After destroy the response is null, so the params are dropped.
        if (nativeResponse != null){
            nativeResponse.bindLogoView(layoutParams);
        }
    }

    /**
     * Must run after connectAdToView so adContainer exists; otherwise registration is skipped.
     * Only the first view of the creative list becomes the click view, and an empty or null list
     * registers a null click view.
     */
    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if(nativeResponse != null && adContainer != null){
            if (creativeViews != null && creativeViews.size() > 0){
                clickView = creativeViews.get(0);
            }
            nativeResponse.registerView(adContainer, clickView);
        }
        // Dislike taps are reported with index 0, the label "vivo" and true. The tap listener is
        // attached even when no response or container exists, but it reports only once a callback
        // has been set.
        if(dislikeView != null){
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dislikeCallback != null){
                        dislikeCallback.onSelected(0, "vivo", true);
                    }
                }
            });
        }
    }

    @Override
    public AppInfo getAppInfo() {
        if (nativeResponse != null){
            AppElement appElement = nativeResponse.getAppMiitInfo();
            if (appElement != null){
                // Built only when the response carries app info; otherwise null is returned. Two
                // of the fields are passed as empty strings.
                return new WMNativePrivacyInfo(appElement.getName(), appElement.getVersionName(),
                        appElement.getSize(), "", appElement.getDeveloper(),
                        appElement.getPrivacyPolicyUrl(),"", appElement.getPermissionUrl(), appElement.getDescriptionUrl());
            }
        }
        return null;
    }

    @Override
    public void setCloseViewPosition(int position) {
        if(nativeResponse != null){
            // Positions 0 to 3 map to left-top, right-top, left-bottom and right-bottom. Any other
            // value binds no close view.
            switch (position){
                case 0:
                    nativeResponse.bindCloseView(ClosePosition.LEFT_TOP);
                    break;
                case 1:
                    nativeResponse.bindCloseView(ClosePosition.RIGHT_TOP);
                    break;
                case 2:
                    nativeResponse.bindCloseView(ClosePosition.LEFT_BOTTOM);
                    break;
                case 3:
                    nativeResponse.bindCloseView(ClosePosition.RIGHT_BOTTOM);
                    break;
            }
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        if(nativeAdInteractionListener != null){
            interactionListener = nativeAdInteractionListener;
        }
    }

    @Override
    public int getAdPatternType() {
        if(nativeResponse != null){
            // The vivo material mode is translated as 2→2, 3→1, 1→3 and 4→4. For example, mode 3
            // gives pattern type 1. Any other mode, or a missing response, gives 0.
            int materialMode = nativeResponse.getMaterialMode();
            if(materialMode == 2){
                return 2;
            } else if(materialMode == 3){
                return 1;
            } else if(materialMode == 1){
                return 3;
            } else if(materialMode == 4){
                return 4;
            }
        }
        return 0;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int placeHolder) {
        // An empty view list binds nothing. Modes 2 and 3 load only the first URL into the first
        // view. Mode 1 fills up to the smaller of the view count and the URL count, so 3 views
        // with 2 URLs fill the first two views. Blank URLs are skipped, and the placeholder is
        // shown while loading and on error. Other modes bind nothing.
        if(nativeResponse != null && !list.isEmpty()){
            int materialMode = nativeResponse.getMaterialMode();
            if(materialMode == 3 || materialMode == 2){
                if(nativeResponse.getImgUrl() != null && !nativeResponse.getImgUrl().isEmpty()){
                    String url = nativeResponse.getImgUrl().get(0);
                    if(!TextUtils.isEmpty(url)){
                        ImageManager.with(context).load(url).placeholder(placeHolder).error(placeHolder).into(list.get(0));
                    }
                }
            } else if(materialMode == 1){
                if(nativeResponse.getImgUrl() != null){
                    int realCount = Math.min(list.size(), nativeResponse.getImgUrl().size());
                    for(int i = 0;i < realCount; i++){
                        String url = nativeResponse.getImgUrl().get(i);
                        if(!TextUtils.isEmpty(url)){
                            ImageManager.with(context).load(url).placeholder(placeHolder).error(placeHolder).into(list.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<String> getImageUrlList() {
        if(nativeResponse != null){
            // Returns the response's own list rather than a copy.
            return nativeResponse.getImgUrl();
        }
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        if(nativeResponse != null){
            List<String> imgUrl =  nativeResponse.getImgUrl();
            if(imgUrl != null){
                List<WMImage> wmImages = new ArrayList<>();
                // Each URL becomes a WMImage that reports a size of 0×0 and is always valid. url
                // is a fresh local in each iteration, so every image keeps its own URL.
                for (int i =0 ;i < imgUrl.size(); i++){
                    String url = imgUrl.get(i);
                    wmImages.add(new WMImage() {
                        @Override
                        public int getHeight() {
                            return 0;
                        }

                        @Override
                        public int getWidth() {
                            return 0;
                        }

                        @Override
                        public String getImageUrl() {
                            return url;
                        }

                        @Override
                        public boolean isValid() {
                            return true;
                        }
                    });
                }

                return wmImages;
            }
        }
        return null;
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {
        if(nativeADMediaListener != null){
            mediaListener = nativeADMediaListener;
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {
        if(nativeResponse != null && viewGroup != null){
            // Each call makes a new video view and replaces everything in viewGroup. When the
            // video view has no layout params, it gets full width and wrap-content height.
            videoView = new NativeVideoView(context);
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if(params == null){
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            viewGroup.removeAllViews();
            viewGroup.addView(videoView, params);

            // Registers again, this time with the video view, reusing the container and click view
            // from connectAdToView and bindViewForInteraction as they stand now.
            nativeResponse.registerView(adContainer, clickView, videoView);

            videoView.start();
            videoView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoStart");
                    if(mediaListener != null){
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPause()");
                    if(mediaListener != null){
                        mediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoPlay() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlay()");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + vivoAdError.toString());
                    if(mediaListener != null) {
                        // Same conversion as the express path: the vivo error's text becomes the
                        // message of the play-error code.
                        WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                        windMillError.setMessage(vivoAdError.toString());
                        mediaListener.onVideoError(windMillError);
                    }
                }

                @Override
                public void onVideoCompletion() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoCompletion()");
                    if(mediaListener != null){
                        mediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoCached() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoCached()");
                    if(mediaListener != null){
                        mediaListener.onVideoLoad();
                    }
                }
            });
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        if (dislikeInteractionCallback != null){
            dislikeCallback = dislikeInteractionCallback;
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeResponse;
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public int getInteractionType() {
        if(nativeResponse != null){
            int adType = nativeResponse.getAdType();
            // vivo ad type 1 maps to 2 and type 2 maps to 1. Other types, or a missing response,
            // give 0.
            if(adType == 1){
                return 2;
            } else if(adType == 2){
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public String getCTAText() {
        if(nativeResponse != null){
            // App status 0 and status 1 each get their own fixed label. Every other status, and a
            // missing response, share a third label.
            int status = nativeResponse.getAPPStatus();
            switch (status){
                case 0:
                    return "点击安装";
                case 1:
                    return "立即打开";
                default:
                    return "查看详情";
            }
        }else {
            return "查看详情";
        }
    }

    @Override
    public String getDesc() {
        if(nativeResponse != null){
            return nativeResponse.getDesc();
        }
        return "";
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    @Override
    public String getIconUrl() {
        if(nativeResponse != null){
            return nativeResponse.getIconUrl();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if(nativeResponse != null){
            return nativeResponse.getTitle();
        }
        return "";
    }

    @Override
    public int getNetworkId() {
        if(adapter != null){
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public void destroy() {
        // Clearing the reference makes the getters return defaults and makes later binding calls
        // skip. The video view is released only if bindMediaView created one.
        if(nativeResponse != null){
            nativeResponse = null;
        }
        if(videoView != null){
            videoView.release();
        }
    }

    @Override
    public void startVideo() {
        // Does nothing until bindMediaView has created the video view.
        if(videoView != null){
            videoView.start();
        }
    }

    @Override
    public void pauseVideo() {
        if(videoView != null){
            videoView.pause();
        }
    }

    /**
     * resumeVideo and stopVideo do nothing; only startVideo and pauseVideo reach the video view.
     */
    @Override
    public void resumeVideo() {
    }

    @Override
    public void stopVideo() {

    }
}
