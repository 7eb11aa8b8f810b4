// Stand-in for the OPPO ad SDK's self-render native ad: a fill gives one ad with the creative the
// host put in the inventory; bound views report showing and clicks, a video creative (types 13, 16)
// plays in its media view.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceAd extends BaseAd {
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        request(() -> {
            List<INativeAdvanceData> list = new ArrayList<>();
            list.add(new AdvanceData(this));
            listener.onAdSuccess(list);
        }, listener::onAdFailed);
    }

    static List<INativeAdFile> files(List<String> urls) {
        if (urls == null) {
            return null;
        }
        List<INativeAdFile> files = new ArrayList<>();
        for (String url : urls) {
            files.add(() -> url);
        }
        return files;
    }

    static final class AdvanceData extends BaseAd implements INativeAdvanceData {
        private INativeAdvanceInteractListener interactListener;

        AdvanceData(NativeAdvanceAd ad) {
            super(ad.context, ad.placementId);
            fill = ad.fill;
        }

        @Override
        public String getTitle() {
            return fill.title;
        }

        @Override
        public String getDesc() {
            return fill.desc;
        }

        @Override
        public String getClickBnText() {
            return fill.clickBnText;
        }

        @Override
        public INativeAdFile getLogoFile() {
            String url = fill.logoUrl;
            return url == null ? null : () -> url;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return files(fill.iconUrls);
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return files(fill.imgUrls);
        }

        @Override
        public int getCreativeType() {
            return fill.creativeType;
        }

        @Override
        public INativeAdvanceComplianceInfo getComplianceInfo() {
            if (fill.appVersion == null && fill.developerName == null) {
                return null;
            }
            MobAdManager.Fill app = fill;
            return new INativeAdvanceComplianceInfo() {
                @Override
                public String getAppVersion() {
                    return app.appVersion;
                }

                @Override
                public String getDeveloperName() {
                    return app.developerName;
                }
            };
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            if (container == null) {
                interactListener.onError(MobAdManager.CODE_AD_ERROR, "container is null");
                return;
            }
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> interactListener.onClick());
                }
            }
            whenAttached(container, () -> interactListener.onShow());
        }

        @Override
        public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
            if (fill.creativeType != 13 && fill.creativeType != 16) {
                listener.onVideoPlayError(MobAdManager.CODE_AD_ERROR, "no video in this ad");
                return;
            }
            // The media view is ignored here: unlike the OPPO SDK, which plays the video inside
            // it, this stub shows no video and reports start and then completion back to back on
            // the main looper.
            post(() -> {
                listener.onVideoPlayStart();
                listener.onVideoPlayComplete();
            });
        }
    }
}
