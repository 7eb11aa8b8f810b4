// Stand-in for the ad-mediation SDK's description of a shown ad: its options by name.
package com.velrilio.sdk.models;

import java.util.HashMap;
import java.util.Map;

public class AdInfo {
    private final Map<String, Object> options = new HashMap<>();

    public AdInfo(Map<String, Object> options) {
        if (options != null) {
            this.options.putAll(options);
        }
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
