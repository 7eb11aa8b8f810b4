// Stand-in for the short-video content SDK's answer callback of a server request.
package com.bytedance.sdk.djx.proguard.net;

import com.bytedance.sdk.djx.model.DJXError;

public interface ApiCallback<T> {
    void onApiSuccess(T data);

    void onApiFailure(DJXError error, T data);
}
