/*
 * Holds one token response: the token, its lifetime, the refresh window, user info and a limited
 * flag. TokenHelper.saveToken reads expiresIn as seconds, uses a positive minInterval as
 * milliseconds, and copies isLimited into its personalised flag.
 */
package com.bytedance.sdk.djx.proguard.token;

public class TokenInfo {
    private String token;
    private long expiresIn;
    private long minInterval;
    private UserInfo userInfo;
    private boolean limited;

    public TokenInfo(String token, long expiresIn, long minInterval, UserInfo user, boolean limited) {
        this.token = token;
        this.expiresIn = expiresIn;
        this.minInterval = minInterval;
        this.userInfo = user;
        this.limited = limited;
    }

    public boolean isLimited() {
        return limited;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getMinInterval() { return minInterval;}

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
