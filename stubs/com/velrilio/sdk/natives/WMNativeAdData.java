// Stand-in for the ad-mediation SDK's native ad data: what a network's native ad offers the host
// (texts, images, views, binding) and the listener types the host hands it.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {
    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getCTAText();

    public abstract String getIconUrl();

    public abstract int getAdPatternType();

    public abstract List<WMImage> getImageList();

    public abstract List<String> getImageUrlList();

    public abstract int getInteractionType();

    public abstract Bitmap getAdLogo();

    public abstract boolean isExpressAd();

    public abstract boolean isNativeDrawAd();

    public abstract View getExpressAdView();

    public abstract int getNetworkId();

    public abstract Object getOriginNativeAdData();

    public abstract void render();

    public abstract void destroy();

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int placeholder);

    public abstract void bindMediaView(Context context, ViewGroup container);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public void setAdLogoParams(FrameLayout.LayoutParams params) {
    }

    public void setCloseViewPosition(int position) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoCompleted();

        void onVideoError(WindMillError error);
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    public interface AppDownloadListener {
    }

    /**
     * The app behind a download ad, as shown in its privacy notice.
     */
    public static class AppInfo {
        private final String appName;
        private final String versionName;
        private final long appSize;
        private final String developerName;
        private final String privacyUrl;
        private final String descriptionUrl;

        public AppInfo(String appName, String versionName, long appSize, String iconUrl, String developerName,
                       String privacyUrl, String permissions, String permissionsUrl, String descriptionUrl) {
            this.appName = appName;
            this.versionName = versionName;
            this.appSize = appSize;
            this.developerName = developerName;
            this.privacyUrl = privacyUrl;
            this.descriptionUrl = descriptionUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getVersionName() {
            return versionName;
        }

        public long getAppSize() {
            return appSize;
        }

        public String getDeveloperName() {
            return developerName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getDescriptionUrl() {
            return descriptionUrl;
        }
    }
}
