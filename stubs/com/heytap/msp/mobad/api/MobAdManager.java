// Stand-in for the OPPO ad SDK's entry point: init keeps the InitParams and tells the
// IInitListener on the main looper; it also holds the small in-process inventory the host fills
// (placement id to eCPM, with the creative a native ad shows), from which the ads are filled.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobAdManager {
    public static final int CODE_NO_FILL = 10003;
    public static final int CODE_AD_ERROR = 10004;
    private static final MobAdManager INSTANCE = new MobAdManager();

    private final Map<String, Fill> inventory = new HashMap<>();
    private InitParams initParams;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVerName() {
        return "1.0";
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        this.initParams = initParams;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed("appId is empty");
            } else {
                listener.onSuccess();
            }
        });
    }

    public InitParams getInitParams() {
        return initParams;
    }

    /** Puts a fill for the placement into the inventory; the returned fill takes a native creative. */
    public synchronized Fill putFill(String placementId, int ecpm) {
        Fill fill = new Fill(ecpm);
        inventory.put(placementId, fill);
        return fill;
    }

    public synchronized Fill getFill(String placementId) {
        return placementId == null ? null : inventory.get(placementId);
    }

    public synchronized void clearFills() {
        inventory.clear();
    }

    public static class Fill {
        public final int ecpm;
        public String title;
        public String desc;
        public String clickBnText;
        public String logoUrl;
        public List<String> iconUrls;
        public List<String> imgUrls;
        public int creativeType;
        public String appVersion;
        public String developerName;

        Fill(int ecpm) {
            this.ecpm = ecpm;
        }
    }
}
