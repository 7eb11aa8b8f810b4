// Stand-in hook of the ad-mediation SDK: the host (an example or a test) hears every call* event an
// adapter or adapter proxy sends, by the call's name and with its arguments.
package com.velrilio.sdk.custom;

public interface WMCustomAdapterListener {
    void onEvent(String event, Object... args);
}
