// Stand-in for the ad-mediation SDK's waterfall channel: an ad network and its adapter classes.
package com.velrilio.sdk.models;

public class MediationChannel {
    public int channel_id;
    public String name;
    public long ad_expire_time;
    public boolean enable_extra_close_callback;
    public int is_custom;
    public String ad_init_class;
    public String ad_class;
    public int fill_type;
    public String cur;
    public double ratio;
}
