// Stand-in for the ad-mediation SDK's parsed waterfall: its settings and the ctc strategies that go
// with the normal ones.
package com.velrilio.sdk.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategyBundle {
    private final int concurrentCount;
    private final String strategyId;
    private final int abFlag;
    private final int trafficWeight;
    private final int enableAbTest;
    private final int loadTimeout;
    private final int type;
    private final int timeType;
    private final int refreshInterval;
    private final int playingAutoLoad;
    private final int bidBottomLineSwitch;
    private final int biddingTimeout;
    private final String trackUrl;
    private final Map<String, String> dcOptions;
    private final int enableConcurrency;
    private final int maxConcurrentCount;
    private final int notifyBidResultSwitch;
    private final int strategyRealtimeRefresh;
    private final int clientBiddingSwitch;
    private final Map<String, String> currencySetting;
    private List<AdStrategy> ctcStrategies = new ArrayList<>();

    public StrategyBundle(int concurrentCount, String strategyId, int abFlag, int trafficWeight, int enableAbTest,
                          int loadTimeout, int type, int timeType, int refreshInterval, int playingAutoLoad,
                          int bidBottomLineSwitch, int biddingTimeout, String trackUrl, Map<String, String> dcOptions,
                          int enableConcurrency, int maxConcurrentCount, int notifyBidResultSwitch,
                          int strategyRealtimeRefresh, int clientBiddingSwitch, Map<String, String> currencySetting) {
        this.concurrentCount = concurrentCount;
        this.strategyId = strategyId;
        this.abFlag = abFlag;
        this.trafficWeight = trafficWeight;
        this.enableAbTest = enableAbTest;
        this.loadTimeout = loadTimeout;
        this.type = type;
        this.timeType = timeType;
        this.refreshInterval = refreshInterval;
        this.playingAutoLoad = playingAutoLoad;
        this.bidBottomLineSwitch = bidBottomLineSwitch;
        this.biddingTimeout = biddingTimeout;
        this.trackUrl = trackUrl;
        this.dcOptions = dcOptions;
        this.enableConcurrency = enableConcurrency;
        this.maxConcurrentCount = maxConcurrentCount;
        this.notifyBidResultSwitch = notifyBidResultSwitch;
        this.strategyRealtimeRefresh = strategyRealtimeRefresh;
        this.clientBiddingSwitch = clientBiddingSwitch;
        this.currencySetting = currencySetting;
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
