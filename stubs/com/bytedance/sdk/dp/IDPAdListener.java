// Stand-in for the short-video content SDK's ad listener: the feed's ad events.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdShow(Map<String, Object> ad) {
    }

    public void onDPAdClicked(Map<String, Object> ad) {
    }
}
