// Stand-in for the ad-mediation SDK's strategy waterfall: the element ids in load order and the
// waterfall's settings, frequency caps included.
package com.velrilio.sdk.models;

import java.util.List;

public class StrategyWaterFall {
    public List<Integer> element_ids;
    public int fill_type;
    public int concurrent_count;
    public int ab_flag;
    public String experiment_id;
    public String sub_experiment_id;
    public int traffic_weight;
    public int load_timeout;
    public int type;
    public int refresh_interval;
    public int playing_auto_load;
    public int bid_bottom_line_switch;
    public int bidding_timeout;
    public int enable_concurrency;
    public int max_concurrent_count;
    public int notify_bid_result_switch;
    public int frequency_hour;
    public int frequency_day;
}
