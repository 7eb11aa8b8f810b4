// Stand-in for the ad-mediation SDK's waterfall app: a network app with its channel and options.
package com.velrilio.sdk.models;

import java.util.Map;

public class MediationApp {
    public int app_id;
    public int mediation_channel_id;
    public Map<String, String> options;
}
