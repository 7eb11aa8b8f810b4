// Stand-in for the ad-mediation SDK's header-bidding result of a waterfall element.
package com.velrilio.sdk.models;

public class HBResponse {
    public String win_url;
    public String lose_url;
    public String bid_id;
    public String response_str;
    public byte[] response_bytes;
    public int err_code;
    public String err_msg;
}
