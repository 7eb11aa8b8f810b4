// Stand-in for the OPPO ad SDK's template native ad: a fill gives one self-rendering view; rendering,
// showing, clicking and its close button reach the listener.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

public class NativeTempletAd extends BaseAd {
    private final INativeTempletAdListener listener;

    /**
     * The size argument is ignored in this stub, whereas the real SDK uses it to set the width and
     * height at which the template view is rendered.
     */
    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        request(() -> {
            List<INativeTempletAdView> views = new ArrayList<>();
            views.add(new TempletAdView(this));
            listener.onAdSuccess(views);
        }, (code, message) -> listener.onAdFailed(new NativeAdError(code, message)));
    }

    static final class TempletAdView extends BaseAd implements INativeTempletAdView {
        private final INativeTempletAdListener listener;
        private final View view;

        TempletAdView(NativeTempletAd ad) {
            super(ad.context, ad.placementId);
            fill = ad.fill;
            listener = ad.listener;
            view = adView(context, () -> listener.onAdShow(this), () -> listener.onAdClick(this), () -> listener.onAdClose(this));
        }

        @Override
        public View getAdView() {
            return destroyed ? null : view;
        }

        @Override
        public void render() {
            if (destroyed) {
                listener.onRenderFailed(new NativeAdError(MobAdManager.CODE_AD_ERROR, "ad is destroyed"), this);
            } else {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void destroy() {
            destroyAd();
        }
    }
}
