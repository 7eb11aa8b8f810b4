// Stand-in for the short-video content SDK's extra answer data: request id and total.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
    public String requestId;
    public int total;

    public DJXOthers setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
