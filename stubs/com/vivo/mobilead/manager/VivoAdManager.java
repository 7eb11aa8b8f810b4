// Stand-in for the vivo SDK's entry point: init keeps the Application and the config, and reports
// to the callback (a config without a media id fails).
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private Application application;
    private VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        this.application = application;
        this.config = config;
        if (TextUtils.isEmpty(config.getMediaId())) {
            callback.failed(new VivoAdError(402101, "media id is empty"));
        } else {
            callback.suceess();
        }
    }

    public Application getApplication() {
        return application;
    }

    public VAdConfig getConfig() {
        return config;
    }
}
