// Stand-in for the short-video content SDK's callback of a recommendation-switch change.
package com.bytedance.sdk.djx;

public interface IDJXRecSwitchCallback {
    void onResult(boolean success, int code, String msg);
}
