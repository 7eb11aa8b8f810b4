// Stand-in for the ad-mediation SDK's strategy checks, read from the waterfall's and the strategy's own
// fields: frequency caps (counted over the loads let through) and a network placement id to load.
package com.velrilio.sdk.strategy;

import android.text.TextUtils;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.StrategyWaterFall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyChecker {
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;
    // start times of the loads let through in the last day, by placement or strategy key
    private static final Map<String, List<Long>> loadTimes = new HashMap<>();

    /**
     * True when the placement already had frequency_hour loads in the last hour or frequency_day in
     * the last day (0: no cap); otherwise this load is counted.
     */
    public static boolean isFrequencyLimited(WindMillAdRequest request, StrategyWaterFall waterfall) {
        return isLimited("placement " + request.getPlacementId(), 0, waterfall.frequency_hour, waterfall.frequency_day);
    }

    /**
     * Null when the strategy may load; an error when it has no network placement id or one of its own
     * caps is reached (seconds between loads, loads an hour, loads a day).
     */
    public static WindMillError checkStrategy(AdStrategy strategy) {
        if (TextUtils.isEmpty(strategy.getChannelPlacementId())) {
            return WindMillError.ERROR_STRATEGY_PLACEMENT_ID_EMPTY;
        }
        if (isLimited(strategy.getStrategyKey(), strategy.getFrequencySecs(), strategy.getFrequencyHour(), strategy.getFrequencyDay())) {
            return WindMillError.ERROR_STRATEGY_FREQUENCY_LIMIT;
        }
        return null;
    }

    private static synchronized boolean isLimited(String key, int secs, int hour, int day) {
        long now = System.currentTimeMillis();
        List<Long> times = loadTimes.computeIfAbsent(key, k -> new ArrayList<>());
        times.removeIf(time -> now - time >= DAY);
        long lastHour = times.stream().filter(time -> now - time < HOUR).count();
        boolean limited = (secs > 0 && !times.isEmpty() && now - times.get(times.size() - 1) < secs * 1000L)
                || (hour > 0 && lastHour >= hour) || (day > 0 && times.size() >= day);
        if (!limited) {
            times.add(now);
        }
        return limited;
    }
}
