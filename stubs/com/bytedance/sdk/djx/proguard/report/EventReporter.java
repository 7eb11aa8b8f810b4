// Stand-in for the short-video content SDK's event reporter: it logs each event (tag EventReporter).
package com.bytedance.sdk.djx.proguard.report;

import com.bytedance.sdk.djx.utils.LG;

import org.json.JSONObject;

public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public void report(String event, String category, JSONObject params, JSONObject extra) {
        LG.d("EventReporter", event + " " + category + " " + params + (extra == null ? "" : " " + extra));
    }
}
