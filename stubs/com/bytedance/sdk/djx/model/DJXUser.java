// Stand-in for the short-video content SDK's user, as handed to the host.
package com.bytedance.sdk.djx.model;

public class DJXUser {
    public String userId;
    public String ouid;
    public String loginType;
}
