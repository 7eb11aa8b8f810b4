// Stand-in for the short-video content SDK's server answer: its request id and data.
package com.bytedance.sdk.djx.proguard.net;

import com.bytedance.sdk.djx.model.DJXError;

public class ApiResponse<T> {
    private final String requestId;
    private final T data;

    public ApiResponse(String requestId, T data) {
        this.requestId = requestId;
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    public T getData() {
        return data;
    }

    /** A successful answer carries no error; failures reach ApiCallback.onApiFailure instead. */
    public DJXError getError() {
        return null;
    }
}
