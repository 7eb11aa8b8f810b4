// Stand-in for the ad-mediation SDK's parsed waterfall: its id, how many strategies may load at
// once, and the ctc strategies that go with the normal ones. The other settings are not kept, as
// nothing reads them.
package com.velrilio.sdk.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategyBundle {
    private final String strategyId;
    private final int maxConcurrentCount;
    private List<AdStrategy> ctcStrategies = new ArrayList<>();

    public StrategyBundle(int concurrentCount, String strategyId, int abFlag, int trafficWeight, int enableAbTest,
                          int loadTimeout, int type, int timeType, int refreshInterval, int playingAutoLoad,
                          int bidBottomLineSwitch, int biddingTimeout, String trackUrl, Map<String, String> dcOptions,
                          int enableConcurrency, int maxConcurrentCount, int notifyBidResultSwitch,
                          int strategyRealtimeRefresh, int clientBiddingSwitch, Map<String, String> currencySetting) {
        this.strategyId = strategyId;
        this.maxConcurrentCount = maxConcurrentCount;
    }

    public String getStrategyId() {
        return strategyId;
    }

    /** How many strategies the host lets load at once (max_concurrent_count). */
    public int getMaxConcurrentCount() {
        return maxConcurrentCount;
    }

    public List<AdStrategy> getCtcStrategies() {
        return ctcStrategies;
    }

    public void setCtcStrategies(List<AdStrategy> ctcStrategies) {
        this.ctcStrategies = ctcStrategies;
    }
}
