// Stand-in for the ad-mediation SDK's strategy response: a code and message, and the waterfall with
// its elements, apps and channels.
package com.velrilio.sdk.models;

import java.util.List;
import java.util.Map;

public class WaterfallResponse {
    public int code;
    public String error_message;
    public Map<String, String> dc_options;
    public Waterfall waterfall;

    public static class Waterfall {
        public StrategyWaterFall strategy_waterfall;
        public List<MediationElement> elements;
        public List<MediationApp> apps;
        public List<MediationChannel> channels;
        public String strategy_id;
        public String rule_id;
        public int enable_ab_test;
        public String rv_callback_url;
        public String mabc_url;
        public long timestamp;
        public int check_mask;
        public boolean useMediation;
        public boolean forbidPluginUpdate;
        public String privacy_url;
        public TemplateSetting template_setting;
        public Map<String, Object> custom_setting;
        public int time_type;
        public String track_url;
        public int strategy_realtime_refresh;
        public int client_bidding_switch;
        public Map<String, String> currency_setting;
    }

    public static class TemplateSetting {
        public int close_style;
        public int close_position;
        public int mistake_click_rate;
    }
}
