// Stand-in for the ad-mediation SDK's strategy manager: only its listeners, which the SDK's controller
// (the host) implements to hear parse results and to load each strategy that is started.
package com.velrilio.sdk.strategy;

import com.velrilio.sdk.models.WaterfallResponse;

import java.util.List;

public class StrategyManager {

    public interface ParseListener {
        void onParseSuccess(int type, List<AdStrategy> normalStrategies, StrategyBundle bundle, WaterfallResponse.Waterfall waterfall);

        void onParseFailed(List<AdStrategy> ctcStrategies, AdStrategy strategy, int code, String message);
    }

    public interface StrategyListener {
        /** Loads the strategy's network ad and reports the result through the callback. */
        void onLoadStrategy(AdStrategy strategy, PreloadManager.PreloadCallback callback);
    }
}
