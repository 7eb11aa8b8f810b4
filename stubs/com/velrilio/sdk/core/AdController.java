// Stand-in for the ad-mediation SDK's ad controller (the host that loads strategies): whether it
// preloads, and what it hears of a strategy's timeout.
package com.velrilio.sdk.core;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.strategy.AdStrategy;

public class AdController {
    public boolean preloadMode;

    public void handleStrategyTimeout(AdStrategy strategy, WMAdapterError error) {
        WMLogUtil.d(WMLogUtil.TAG, "AdController strategy timeout " + strategy.getName() + " " + error);
    }
}
