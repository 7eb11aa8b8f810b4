// Stand-in for the ad-mediation SDK's Unity support for native ads: it holds the container of the
// native ad shown for the game, which it places over the activity's content at the given height.
package com.velrilio.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.natives.WMNativeAdContainer;

public class NativeAdUnitySupport {
    private static final NativeAdUnitySupport INSTANCE = new NativeAdUnitySupport();
    private WMNativeAdContainer container;

    public static NativeAdUnitySupport getInstance() {
        return INSTANCE;
    }

    public WMNativeAdContainer GetWmNativeContainer() {
        return container;
    }

    /**
     * Shows the game's native ad: a container of the given height at the bottom of the activity's
     * content.
     */
    public void showNativeAd(Activity activity, int height) {
        destroyNativeAd();
        container = new WMNativeAdContainer(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = android.view.Gravity.BOTTOM;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
    }

    public void destroyNativeAd() {
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
    }
}
