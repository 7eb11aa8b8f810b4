// Stand-in for the ad-mediation SDK's error catalogue: each error is a code and a message.
package com.velrilio.sdk;

public enum WindMillError {
    ERROR_STRATEGY_REQUEST(600100, "strategy request error"),
    ERROR_CHANNEL_LOAD_AD_TIME_OUT(600200, "channel load ad time out"),
    ERROR_AD_PLAY(600300, "ad play error"),
    ERROR_AD_ADAPTER_LOAD(600400, "adapter load error"),
    ERROR_AD_ADAPTER_PLAY(600401, "adapter play error");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
