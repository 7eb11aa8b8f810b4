/*
 * Wraps a caller's callback so that each token request is timed and reported before its result is
 * passed on. The start time is taken when the wrapper is constructed, so it should be created
 * right when the request starts. On success or error, it builds a JSON object with the elapsed
 * duration, a code, a message and the request id. It sends that object as a "req_token" event
 * through EventReporter, then forwards the same arguments to the delegate if there is one.
 */
package com.bytedance.sdk.djx.proguard.token;

import android.os.SystemClock;

import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.proguard.report.EventReporter;
import com.bytedance.sdk.djx.utils.JSON;

import org.json.JSONObject;

public class TimedCallback<T> implements IDJXService.IDJXCallback<T> {

    /**
     * Uses elapsedRealtime, a monotonic clock, so changes to the wall clock cannot distort the
     * reported duration.
     */
    private final long startTime = SystemClock.elapsedRealtime();
    private final IDJXService.IDJXCallback<T> delegate;

    public TimedCallback(IDJXService.IDJXCallback<T> cb) {
        this.delegate = cb;
    }

    public static <T> TimedCallback<T> wrap(IDJXService.IDJXCallback<T> cb) {
        return new TimedCallback<>(cb);
    }

    @Override
    public void onSuccess(T data, DJXOthers extra) {
        JSONObject jo = JSON.build();
        JSON.putLong(jo, "duration", SystemClock.elapsedRealtime() - startTime);
        // The success report always uses code 0 with the fixed "success" message; real codes
        // appear only in the error report.
        JSON.putInt(jo, "code", 0);
        JSON.putObject(jo, "msg", "success");
        if (extra != null) {
            JSON.putObject(jo, "req_id", extra.requestId);
            JSON.putInt(jo, "total", extra.total);
        }

        reportEvent(jo);

        // The report is sent before the delegate runs, so the event is recorded even if the
        // delegate throws.
        if (delegate != null) delegate.onSuccess(data, extra);
    }

    @Override
    public void onError(DJXError error) {
        JSONObject jo = JSON.build();
        JSON.putLong(jo, "duration", SystemClock.elapsedRealtime() - startTime);
        JSON.putInt(jo, "code", error.code);
        JSON.putObject(jo, "sub_code", error.subCode);
        JSON.putObject(jo, "msg", error.msg);
        JSON.putObject(jo, "req_id", error.requestId);
        reportEvent(jo);

        if (delegate != null) delegate.onError(error);
    }

    private void reportEvent(JSONObject extra) {
        if (extra != null) EventReporter.INSTANCE.report("req_token", "service", extra, null);
    }
}
