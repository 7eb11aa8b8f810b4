// Stand-in for the short-video content SDK's error: code, sub code, message and request id.
package com.bytedance.sdk.djx.model;

public class DJXError {
    public int code;
    public int subCode;
    public String msg;
    public String requestId;

    public DJXError(int code, String msg, String requestId) {
        this.code = code;
        this.msg = msg;
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "DJXError{code=" + code + ", msg=" + msg + ", requestId=" + requestId + "}";
    }
}
