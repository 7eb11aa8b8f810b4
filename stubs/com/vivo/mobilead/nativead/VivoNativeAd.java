// Stand-in for the vivo SDK's self-render native ad: a fill hands over as many responses as asked
// for (at least one), each at the placement's price; no fill goes to onNoAD.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdInventory;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), price -> {
            List<NativeResponse> responses = new ArrayList<>();
            for (int i = 0; i < Math.max(1, params.getAdCount()); i++) {
                responses.add(new NativeResponse(params.getPositionId(), price, listener));
            }
            listener.onADLoaded(responses);
        }, error -> listener.onNoAD(new AdError(error.getCode(), error.getMsg())));
    }
}
