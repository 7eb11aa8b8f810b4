/*
 * Records each call a WMCustomAdapter makes on its listener, so adapter tests can check order and
 * arguments. It also supplies helpers to attach itself, build placement extras and create an
 * activity.
 */
package com.velrilio.vivo;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomAdapterListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the mediation SDK's part in the tests: hears an adapter's call* events in order. */
class Host implements WMCustomAdapterListener {
    /**
     * events and values keep every call in order, while args keeps only the latest arguments for
     * each event name.
     */
    final List<String> events = new ArrayList<>();
    final List<Object[]> values = new ArrayList<>();
    final Map<String, Object[]> args = new HashMap<>();

    @Override
    public void onEvent(String event, Object... values) {
        events.add(event);
        this.values.add(values);
        args.put(event, values);
    }

    /**
     * Returns the first argument of the latest call with that name, and throws
     * NullPointerException if the event never happened.
     */
    Object arg(String event) {
        return args.get(event)[0];
    }

    int errorCode(String event) {
        return ((WMAdapterError) arg(event)).getErrorCode();
    }

    /**
     * Returns the adapter itself, so a call can be chained on it.
     */
    static <T extends WMCustomAdapter> T listen(T adapter, Host host) {
        adapter.setAdapterListener(host);
        return adapter;
    }

    /**
     * Builds the extras map with the placementId key that loadAd receives.
     */
    static Map<String, Object> placement(String id) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("placementId", id);
        return extras;
    }

    /**
     * Robolectric's setup drives the activity through creation to resume, so it is ready to host
     * loads.
     */
    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
