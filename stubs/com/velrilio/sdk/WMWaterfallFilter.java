// Stand-in for the ad-mediation SDK's waterfall filter of one placement: groups of conditions on the
// waterfall's networks (all of a group must hold), the groups joined by or().
package com.velrilio.sdk;

import java.util.ArrayList;
import java.util.List;

public class WMWaterfallFilter {
    private final String placementId;
    private final List<List<String>> groups = new ArrayList<>();
    private List<String> group = new ArrayList<>();

    public WMWaterfallFilter(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public WMWaterfallFilter in(String key, List<String> values) {
        return add(key + " in " + values);
    }

    public WMWaterfallFilter greaterThan(String key, String value) {
        return add(key + " > " + value);
    }

    public WMWaterfallFilter lessThan(String key, String value) {
        return add(key + " < " + value);
    }

    public WMWaterfallFilter greaterThanEqual(String key, String value) {
        return add(key + " >= " + value);
    }

    public WMWaterfallFilter lessThanEqual(String key, String value) {
        return add(key + " <= " + value);
    }

    /** Closes the current group; the next condition starts another one. */
    public WMWaterfallFilter or() {
        if (!group.isEmpty()) {
            groups.add(group);
            group = new ArrayList<>();
        }
        return this;
    }

    /** The groups of conditions, each like "eCpm >= 1.5" or "channelId in [13, 22]". */
    public List<List<String>> getGroups() {
        List<List<String>> all = new ArrayList<>(groups);
        if (!group.isEmpty()) {
            all.add(group);
        }
        return all;
    }

    private WMWaterfallFilter add(String condition) {
        group.add(condition);
        return this;
    }
}
