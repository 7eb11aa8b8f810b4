// Stand-in for the ad-mediation SDK's waterfall element: one network placement and its settings.
package com.velrilio.sdk.models;

import java.util.Map;

public class MediationElement {
    public int element_id;
    public int mediation_app_id;
    public Map<String, String> options;
    public int frequency_day;
    public int frequency_hour;
    public int frequency_secs;
    public double ecpm;
    public int mask;
    public HBResponse hb_response;
    public double price;
    public int hb;
    public int bid_type;
    public String tag;
    public int single_channel_timeout;
    public boolean weight_switch;
    public int render_type;
    public double bid_floor;
    public int sub_ad_type;
    public int reward_type;
    public int order;
}
