// Stand-in for the ad-mediation SDK's adapter error: a network's code and message.
package com.velrilio.sdk.base;

public class WMAdapterError {
    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WMAdapterError{" + errorCode + ", " + message + "}";
    }

    /** The network's own code, as the SDK's events report it. */
    public String getExternalErrorCode() {
        return String.valueOf(errorCode);
    }
}
