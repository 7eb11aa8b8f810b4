// Stand-in for the conversion-tracking SDK's config (BDConvert): whether the launch event is sent by itself.
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
    private boolean autoSendLaunchEvent = true;

    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
        this.autoSendLaunchEvent = autoSendLaunchEvent;
    }

    public boolean isAutoSendLaunchEvent() {
        return autoSendLaunchEvent;
    }
}
