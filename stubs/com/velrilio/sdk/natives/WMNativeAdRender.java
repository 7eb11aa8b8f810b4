// Stand-in for the ad-mediation SDK's native ad renderer, written by the app: it makes the ad's view
// for a pattern type, then fills it from the ad data.
package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
