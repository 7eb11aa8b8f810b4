/*
 * Checks StrategyParser.parseStrategy on hand-built WaterfallResponse objects. It covers the order
 * and split of normal and ctc strategies, the fields copied onto each AdStrategy, the one-time
 * saving of channel options to preferences, and each failure path with its code and message.
 * Result serves as both the ParseListener and the holder of the return value, so a test can
 * compare what the listener received with what parseStrategy returned. The response helper builds
 * a valid four-element waterfall, and each failure case breaks it in one place.
 */
package com.velrilio.sdk.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.SharedPreferences;

import com.velrilio.sdk.WMAdnInitConfig;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.core.AdConfigManager;
import com.velrilio.sdk.models.MediationApp;
import com.velrilio.sdk.models.MediationChannel;
import com.velrilio.sdk.models.MediationElement;
import com.velrilio.sdk.models.StrategyWaterFall;
import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StrategyParserTest {
    /**
     * Most failure cases expect this code; the 500 response instead passes through its own code.
     */
    private static final int REQUEST_ERROR = WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode();
    private final WindMillAdRequest request = new WindMillAdRequest(1, "p15", false);

    @Test
    public void parsesNormalAndCtcStrategiesInElementOrderAndCachesChannelOptionsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives channel 22, the channel used by the response's app and channel entries, an init
        // config before the SDK starts.
        WindMillAd.sharedAds().setInitNetworkConfig(new WMNetworkConfig.Builder().addInitConfig(new WMAdnInitConfig(22, "a")).build());
        WindMillAd.sharedAds().startWithAppId(app, "app15", null);
        // Empties the static initializedChannels collection, which outlives single tests, before
        // channel 22's options are parsed.
        AdConfigManager.initializedChannels.clear();
        Map<String, String> options = Map.of("appId", "A", "apiKey", "K");

        // The element_ids order is 3, 1, 2, 4. Element 2 has client bidding, so it goes to the ctc
        // list, and element 4 names app 99, which the response lacks, so it is dropped. That
        // leaves adn3 and then adn1 as the normal strategies.
        Result result = parse(response(options), request);
        // The bundle handed to onParseSuccess is the same object that parseStrategy returns.
        assertSame(result.bundle, result.parsed);
        assertEquals(Arrays.asList("adn3", "adn1"), placements(result.normal));
        assertEquals(Arrays.asList("adn2"), placements(result.bundle.getCtcStrategies()));
        AdStrategy first = result.normal.get(0);
        assertEquals("vivo", first.getPlatformName());
        // The app's options supply the channel app id and app settings, the element's options
        // supply the adapter placement id, and the waterfall's privacy_url appears in the slot
        // settings.
        assertEquals("A", first.getChannelAppId());
        assertEquals("K", first.getAppSetting().get("apiKey"));
        assertEquals("https://privacy", first.getSlotSetting().get("privacy_url"));
        assertEquals("s1", result.bundle.getStrategyId());
        assertEquals(2, result.bundle.getMaxConcurrentCount());

        SharedPreferences prefs = PreferenceHelper.getPreferences(app);
        // Options are stored under the channel id as the key, in Map.toString form.
        assertEquals(options.toString(), prefs.getString("22", null));
        // A second parse with different options leaves the stored value unchanged, so it is
        // written only once.
        parse(response(Map.of("appId", "B")), request);
        assertEquals(options.toString(), prefs.getString("22", null));
    }

    @Test
    public void failuresReachListenerWithTheirCodes() {
        WaterfallResponse response = new WaterfallResponse();
        // A response with no waterfall fails with REQUEST_ERROR.
        Result result = parse(response, request);
        assertEquals(REQUEST_ERROR, result.code);
        // Code 500 passes through unchanged with error_message, and the strategy argument is null.
        response.code = 500;
        response.error_message = "server";
        result = parse(response, request);
        assertEquals("500 server null", result.code + " " + result.message + " " + result.strategy);

        response = response(null);
        // An empty element_ids list fails, yet the failure still carries a strategy with the
        // request's placement id, p15.
        response.waterfall.strategy_waterfall.element_ids = Collections.emptyList();
        result = parse(response, request);
        assertEquals("strategyResponse element_ids is null", result.message);
        assertEquals("p15", result.strategy.getPlacementId());

        response = response(null);
        // Moving elements 1 and 3 to the unknown app 99 leaves no normal strategy; the failure
        // still hands over the ctc list with adn2.
        response.waterfall.elements.get(0).mediation_app_id = 99;
        response.waterfall.elements.get(2).mediation_app_id = 99;
        result = parse(response, request);
        assertEquals(REQUEST_ERROR + " strategyResponse list is null", result.code + " " + result.message);
        assertEquals(Arrays.asList("adn2"), placements(result.ctc));

        response = response(null);
        // With frequency_day 1, the first parse for p15-capped goes through and the second is
        // refused with the frequency message.
        response.waterfall.strategy_waterfall.frequency_day = 1;
        WindMillAdRequest capped = new WindMillAdRequest(1, "p15-capped", false);
        assertNotNull(parse(response, capped).parsed);
        result = parse(response, capped);
        assertEquals(REQUEST_ERROR + " strategyResponse strategy_waterfall frequency is limit", result.code + " " + result.message);

        // A null request still fails with REQUEST_ERROR, and no strategy comes with the failure.
        result = parse(response(null), null);
        assertEquals(REQUEST_ERROR, result.code);
        assertNull(result.strategy);
    }

    /**
     * Builds a valid response in which element 4 points at the absent app 99 and element 2 uses
     * client bidding; appOptions may be null, as the failure cases pass it.
     */
    static WaterfallResponse response(Map<String, String> appOptions) {
        WaterfallResponse response = new WaterfallResponse();
        WaterfallResponse.Waterfall waterfall = response.waterfall = new WaterfallResponse.Waterfall();
        waterfall.strategy_id = "s1";
        waterfall.privacy_url = "https://privacy";
        waterfall.strategy_waterfall = new StrategyWaterFall();
        waterfall.strategy_waterfall.element_ids = Arrays.asList(3, 1, 2, 4);
        waterfall.strategy_waterfall.max_concurrent_count = 2;
        waterfall.elements = Arrays.asList(element(1, 10, 0), element(2, 10, 1), element(3, 10, 0), element(4, 99, 0));
        MediationApp app = new MediationApp();
        app.app_id = 10;
        app.mediation_channel_id = 22;
        app.options = appOptions;
        waterfall.apps = Collections.singletonList(app);
        MediationChannel channel = new MediationChannel();
        channel.channel_id = 22;
        channel.name = "vivo";
        waterfall.channels = Collections.singletonList(channel);
        return response;
    }

    /**
     * clientBidding sets both hb and bid_type, and the adapter placement id is "adn" plus the
     * element id, which placements reads back.
     */
    private static MediationElement element(int id, int appId, int clientBidding) {
        MediationElement element = new MediationElement();
        element.element_id = id;
        element.mediation_app_id = appId;
        element.hb = clientBidding;
        element.bid_type = clientBidding;
        element.options = Map.of("placementId", "adn" + id);
        return element;
    }

    static List<String> placements(List<AdStrategy> strategies) {
        List<String> names = new ArrayList<>();
        for (AdStrategy strategy : strategies) {
            names.add(strategy.getChannelPlacementId());
        }
        return names;
    }

    /**
     * Passes the same Result as the listener and stores the return value in parsed, so callers can
     * check both.
     */
    private static Result parse(WaterfallResponse response, WindMillAdRequest request) {
        Result result = new Result();
        result.parsed = StrategyParser.parseStrategy(1, response, request, result);
        return result;
    }

    /**
     * parse makes a new Result for each call, so a failure never sees fields left over from an
     * earlier success.
     */
    private static class Result implements StrategyManager.ParseListener {
        StrategyBundle parsed;
        StrategyBundle bundle;
        List<AdStrategy> normal;
        List<AdStrategy> ctc;
        AdStrategy strategy;
        int code;
        String message;

        @Override
        public void onParseSuccess(int type, List<AdStrategy> normalStrategies, StrategyBundle bundle, WaterfallResponse.Waterfall waterfall) {
            this.normal = normalStrategies;
            this.bundle = bundle;
        }

        @Override
        public void onParseFailed(List<AdStrategy> ctcStrategies, AdStrategy strategy, int code, String message) {
            this.ctc = ctcStrategies;
            this.strategy = strategy;
            this.code = code;
            this.message = message;
        }
    }
}
