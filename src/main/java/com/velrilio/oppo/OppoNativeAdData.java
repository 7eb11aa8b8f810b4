/*
 * Wraps one OPPO self-rendered ad (INativeAdvanceData) as a WMNativeAdData so the host SDK can
 * read its text, images, logo and compliance data and lay it out itself. The constructor registers
 * an SDK interaction listener that forwards show, click and error events first to the host's
 * interaction listener and then to the adapter, and starts loading the logo bitmap in the
 * background. connectAdToView creates the NativeAdvanceContainer that bindViewForInteraction later
 * hands to the SDK, so it has to run before binding. The setters only store listeners that the SDK
 * callbacks consult when events fire. destroy drops the ad reference, after which the getters fall
 * back to their defaults.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：OPPO自渲染广告数据
 */
public final class OppoNativeAdData extends WMNativeAdData {
    /**
     * Supplies ad info, channel id and show/click/error reporting; every use is null-checked, so
     * events still reach the interaction listener's null check when it is absent.
     */
    private WMCustomNativeAdapter adapter;
    /**
     * Lets the anonymous listeners below pass this wrapper, because inside them `this` would refer
     * to the listener object.
     */
    private WMNativeAdData self = this;
    private INativeAdvanceData nativeAd;
    private NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;
    private DislikeInteractionCallback dislikeCallback;
    /**
     * Stays null until the asynchronous logo download succeeds, so getAdLogo returns null before
     * then or after a failed load.
     */
    private Bitmap logoBitmap;
    /**
     * Only set through setDislikeInteractionCallback; bindViewForInteraction wires the dislike
     * view only when it is non-null.
     */
    private Activity activity;
    /**
     * Created in connectAdToView and passed to the SDK's bindToView; it is null until
     * connectAdToView has run with a container.
     */
    private NativeAdvanceContainer adContainer;

    /**
     * Registers the SDK interaction listener only for a non-null ad, then fetches the logo only
     * when both context and ad are present.
     */
    public OppoNativeAdData(Context context, INativeAdvanceData nativeAdvanceData, WMCustomNativeAdapter adAdapter) {
        this.nativeAd = nativeAdvanceData;
        adapter = adAdapter;
        if (nativeAd != null) {
            // The listener reads interactionListener and adapter when each event fires, so
            // listeners set after construction still receive them.
            nativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onShow() {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdShown()");
                    if (interactionListener != null && adapter != null) {
                        // The host listener is told before the adapter in each callback, and only
                        // when the adapter exists, because ad info comes from the adapter.
                        interactionListener.onADExposed(adapter.getAdInFo(self));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShow(self);
                    }
                }

                @Override
                public void onClick() {
                    WMLogUtil.d(WMLogUtil.TAG, "onClick()");
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(self));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick(self);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    WMLogUtil.d(WMLogUtil.TAG, "onError:" + code + ":" + message);
                    if (interactionListener != null && adapter != null) {
                        // The host listener gets the generic adapter play error with the SDK code
                        // and message folded into its text, while the adapter below gets a
                        // WMAdapterError carrying the raw code.
                        WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        error.setMessage("code : " + code + " msg : " + message);
                        interactionListener.onADError(adapter.getAdInFo(self), error);
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShowError(self, new WMAdapterError(code, message));
                    }
                }
            });
        }

        if (context != null && nativeAdvanceData != null) {
            if (nativeAdvanceData.getLogoFile() != null) {
                // The bitmap arrives asynchronously; a failed load is ignored and leaves
                // logoBitmap null.
                ImageManager.with(context).getBitmap(nativeAdvanceData.getLogoFile().getUrl(), new ImageManager.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        logoBitmap = bitmap;
                    }

                    @Override
                    public void onBitmapLoadFailed() {
                    }
                });
            }
        }
    }

    @Override
    public String getTitle() {
        // Each text getter returns the SDK value directly and "" only when the ad is missing or
        // destroyed.
        if (nativeAd != null) {
            return nativeAd.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (nativeAd != null) {
            return nativeAd.getDesc();
        }
        return "";
    }

    @Override
    public String getCTAText() {
        if (nativeAd != null) {
            return nativeAd.getClickBnText();
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null) {

            // Only the first icon file is used; a null or empty icon list yields "".
            List<INativeAdFile> iconFiles = nativeAd.getIconFiles();
            if (iconFiles != null && iconFiles.size() > 0) {
                return iconFiles.get(0).getUrl();
            }

        }
        return "";
    }

    @Override
    public int getAdPatternType() {
        //将OPPO创意类型映射为广告样式
        if (nativeAd != null) {

            // Example: creative type 3 returns 1, 7 or 15 returns 2, 8 returns 3, 16 returns 4,
            // and any other value, such as 5, returns 0, as does a destroyed ad.
            if (nativeAd.getCreativeType() == 3) {

                return 1;

            } else if (nativeAd.getCreativeType() == 6 || nativeAd.getCreativeType() == 7
                    || nativeAd.getCreativeType() == 15) {

                return 2;

            } else if (nativeAd.getCreativeType() == 8) {

                return 3;

            } else if (nativeAd.getCreativeType() == 13 ||
                    nativeAd.getCreativeType() == 16) {

                return 4;

            } else {
                return 0;
            }

        }
        return 0;
    }

    @Override
    public List<WMImage> getImageList() {
        if (nativeAd != null) {
            // Null files are skipped; the result is null when the SDK list is null or empty, but
            // an empty list when every entry was null.
            List<WMImage> wmImageList = new ArrayList<>();
            List<INativeAdFile> imagesList = nativeAd.getImgFiles();
            if (imagesList != null && imagesList.size() > 0) {

                for (int i = 0; i < imagesList.size(); i++) {
                    final INativeAdFile file = imagesList.get(i);
                    if (file != null) {
                        wmImageList.add(new WMImage() {
                            @Override
                            public String getImageUrl() {
                                // Each WMImage captures its file and reads the URL on every call;
                                // width and height are reported as 0 and every entry counts as
                                // valid.
                                return file.getUrl();
                            }

                            @Override
                            public int getHeight() {
                                return 0;
                            }

                            @Override
                            public int getWidth() {
                                return 0;
                            }

                            @Override
                            public boolean isValid() {
                                return true;
                            }
                        });
                    }

                }

                return wmImageList;
            }
        }

        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        if (nativeAd != null) {
            //图片
            List<INativeAdFile> imagesList = nativeAd.getImgFiles();
            // Entries with an empty URL are dropped, so the result can be shorter than the SDK
            // list; null is returned when there are no image files.
            if (imagesList != null && imagesList.size() > 0) {
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < imagesList.size(); i++) {
                    INativeAdFile file = imagesList.get(i);
                    if (!TextUtils.isEmpty(file.getUrl())) {
                        imgList.add(file.getUrl());
                    }
                }
                return imgList;
            }
        }
        return null;
    }

    @Override
    public boolean isNativeDrawAd() {
        // This wrapper is self-rendered only, so draw and express modes are off and no express
        // view exists.
        return false;
    }

    @Override
    public View getExpressAdView() {
        //模板广告获取View
        return null;
    }

    @Override
    public boolean isExpressAd() {
        //是否是模板广告
        return false;
    }

    @Override
    public void destroy() {
        // Only the SDK reference is released; listeners, container and logo stay, and getters then
        // return their defaults.
        if (nativeAd != null) {
            nativeAd = null;
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void bindViewForInteraction(Context activity, View currentView, List<View> clickViewList, List<View> creativeViewList, View dislikeView) {
        if (nativeAd != null) {

            // The caller's clickViewList is extended in place with the creative views, so both
            // kinds become clickable through one list.
            if (clickViewList != null && creativeViewList != null) {
                clickViewList.addAll(creativeViewList);
            }
            // Uses the container created by connectAdToView; without that call the SDK receives a
            // null container.
            nativeAd.bindToView(activity, adContainer, clickViewList);

            // The close view is wired only when setDislikeInteractionCallback supplied an
            // activity; the click reports position 0, the label "oppo" and true to the stored
            // callback.
            if (dislikeView != null && this.activity != null) { //点击关闭
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //oppo没关闭回调
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "oppo", true);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        // A null listener is ignored, so an earlier listener cannot be cleared this way.
        if (interactionListener != null) {
            this.interactionListener = interactionListener;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {
        if (mediaListener != null) {
            this.mediaListener = mediaListener;
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public int getInteractionType() {
        // Always reports interaction type 0, regardless of the ad.
        return 0;
    }

    @Override
    public Bitmap getAdLogo() {
        return logoBitmap;
    }

    @Override
    public AppInfo getAppInfo() {
        // Only app version and developer name come from the compliance info; the other fields are
        // blank or 0, and null is returned when the ad or its compliance info is missing.
        if (nativeAd != null) {
            INativeAdvanceComplianceInfo nativeAdvanceComplianceInfo = nativeAd.getComplianceInfo();
            if (nativeAdvanceComplianceInfo != null) {
                return new WMNativePrivacyInfo("",
                        nativeAdvanceComplianceInfo.getAppVersion(),
                        0L,
                        "",
                        nativeAdvanceComplianceInfo.getDeveloperName(),
                        "",
                        "",
                        "",
                        "");
            }

        }
        return null;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender render) {
        // Every call replaces all children of the host container with a fresh SDK container, full
        // width and content height, so repeated calls discard the previous container.
        if (wmNativeAdContainer != null) { //给WMNativeAdContainer赋值

            adContainer = new NativeAdvanceContainer(activity);
            adContainer.setVisibility(View.VISIBLE);
            wmNativeAdContainer.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wmNativeAdContainer.addView(adContainer, params);
        }

        if (render != null) { //渲染
            // The render callback builds a view for the mapped pattern type, which replaces the
            // container's contents before renderAdView fills it from this wrapper.
            View adView = render.createView(activity, getAdPatternType());
            adContainer.removeAllViews();
            ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainer.addView(adView, adParams);
            render.renderAdView(adView, self);
        }
    }

    @Override
    public int getNetworkId() {
        // Returns 0 when there is no adapter.
        if (adapter != null) {
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int res) {
        //绑定图片View
        if (nativeAd != null) {
            // The list must not be null; an empty list returns before any image is requested.
            if (imageViewList.isEmpty()) {
                return;
            }
            List<INativeAdFile> iconFiles = null;
            List<INativeAdFile> imgFiles = null;
            // Types 3, 6 and 7 fill only the first view, type 3 from the icon files and 6 and 7
            // from the image files; type 8 fills views pairwise, so 3 views and 2 files load 2
            // images. Types 13, 15, 16 and others bind nothing, and res serves as both placeholder
            // and error image.
            switch (nativeAd.getCreativeType()) {
                case 3:
                    iconFiles = nativeAd.getIconFiles();
                    if (iconFiles != null && !iconFiles.isEmpty()) {
                        //一张图
                        INativeAdFile file = iconFiles.get(0);
                        if (file != null) {
                            ImageManager.with(context).load(file.getUrl())
                                    .placeholder(res).error(res).into(imageViewList.get(0));
                        }
                    }
                    break;
                case 6:
                case 7:
                    imgFiles = nativeAd.getImgFiles();
                    if (imgFiles != null && !imgFiles.isEmpty()) {
                        //一张图
                        INativeAdFile file = imgFiles.get(0);
                        if (file != null) {
                            ImageManager.with(context).load(file.getUrl())
                                    .placeholder(res).error(res).into(imageViewList.get(0));
                        }
                    }
                    break;
                case 8:
                    imgFiles = nativeAd.getImgFiles();
                    if (imgFiles != null) {
                        int size = Math.min(imageViewList.size(), imgFiles.size());
                        for (int i = 0; i < size; i++) {
                            INativeAdFile file = imgFiles.get(i);
                            if (file != null) {
                                ImageManager.with(context).load(file.getUrl())
                                        .placeholder(res).error(res).into(imageViewList.get(i));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewContainer) {
        if (nativeAd != null) {
            //设置媒体视频View
            if (viewContainer != null) {
                // Replaces the container's children with a full-size MediaView and hands it to the
                // SDK; a null container or destroyed ad does nothing.
                MediaView mediaView = new MediaView(context);
                viewContainer.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                viewContainer.addView(mediaView, params);
                nativeAd.bindMediaView(context, mediaView, new INativeAdvanceMediaListener() {
                    @Override
                    public void onVideoPlayStart() {
                        WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayStart()");
                        // Video events go to the media listener stored at the time they fire and
                        // are dropped when none is set.
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, String message) {
                        WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + code + ":" + message);
                        if (mediaListener != null) {
                            // The code and message are joined as "code-message" in the error text.
                            WindMillError error = WindMillError.ERROR_AD_PLAY;
                            error.setMessage(code + "-" + message);
                            mediaListener.onVideoError(error);
                        }
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        WMLogUtil.d(WMLogUtil.TAG, "onVideoCompleted");
                        if (mediaListener != null) {
                            mediaListener.onVideoCompleted();
                        }
                    }
                });
            }

        }


    }

    @Override
    public void setDislikeInteractionCallback(Activity context, DislikeInteractionCallback callback) { //设置dislike
        // Null arguments leave the earlier activity or callback in place.
        if (context != null) {
            this.activity = context;
        }
        if (callback != null) {
            this.dislikeCallback = callback;
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        // Exposes the underlying SDK object, which is null after destroy.
        return nativeAd;
    }
}
