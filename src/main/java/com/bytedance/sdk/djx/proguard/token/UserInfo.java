/*
 * Holds a user's id, type, ouid, login type and recSwitch flag; they are set once by the
 * constructor and only read through getters afterwards.
 */
package com.bytedance.sdk.djx.proguard.token;

public class UserInfo {
    private String userId;
    private int userType;
    private String ouid;
    private String loginType;
    private boolean recSwitch;

    /**
     * Keeps each argument exactly as given, nulls included.
     */
    public UserInfo(String userId, int userType, String ouid, String loginType, boolean recSwitch) {
        this.userId = userId;
        this.userType = userType;
        this.ouid = ouid;
        this.loginType = loginType;
        this.recSwitch = recSwitch;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getOuid() {
        return ouid;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isRecSwitch() {
        return recSwitch;
    }
}
