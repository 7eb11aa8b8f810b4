/*
 * Drives PreloadManager through its callback to check how it starts normal strategies under a
 * concurrency limit, when it starts further strategies, and when it stops. A lambda
 * StrategyListener records each strategy the manager asks to load in loaded, and the tests compare
 * that list by placement id. Time advances on Robolectric's paused main looper to fire timeouts,
 * and errors are read back as logged points. Each test builds a manager and then feeds its
 * callback successes and failures.
 */
package com.velrilio.sdk.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.core.AdController;
import com.velrilio.sdk.tracking.EventReporterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    /**
     * JUnit makes a fresh instance for each test method, so this list starts empty in each test
     * and records load requests in call order.
     */
    private final List<AdStrategy> loaded = new ArrayList<>();
    private final StrategyManager.StrategyListener host = (strategy, callback) -> loaded.add(strategy);

    @Test
    public void backupsStartOnFailureAndTimeoutUntilASuccess() {
        WindMillAdRequest request = new WindMillAdRequest(1, "p16", false);
        List<AdStrategy> normal = strategies("p16", 7);
        // The empty adapter placement id makes the third strategy fail without loading, so n2
        // never reaches host and an ERROR_STRATEGY_PLACEMENT_ID_EMPTY point is logged instead.
        normal.get(2).setAdnPlacementId("");
        AdController controller = new AdController();
        controller.preloadMode = true;
        // With one ctc strategy and a limit of 3, only n0 and n1 start. The second test shows that
        // a ctc strategy holds a slot without going through host.
        PreloadManager manager = new PreloadManager(controller, normal, strategies("p16c", 1), 3, host, request);
        manager.loadInitialStrategies();
        assertEquals(Arrays.asList("n0", "n1"), StrategyParserTest.placements(loaded));

        // Failing n0 frees its slot; n2 is skipped for its empty id, and n3 takes the slot.
        manager.getCallback().onLoadFailed(normal.get(0), new WMAdapterError(40001, "no fill"), "load");
        assertEquals(Arrays.asList("n0", "n1", "n3"), StrategyParserTest.placements(loaded));
        List<String> errors = EventReporterTest.points();
        // The second-to-last point is n0's load error, logged before the placement-id error for
        // n2, which is the last point.
        String loadError = errors.get(errors.size() - 2);
        assertTrue(loadError, loadError.contains("error_code=40001") && loadError.contains("execution_scene=0")
                && loadError.contains("load_id=" + request.getLoadId()) && loadError.contains("aggr_placement_id=n0"));
        assertTrue(EventReporterTest.lastPoint().contains("error_code=" + WindMillError.ERROR_STRATEGY_PLACEMENT_ID_EMPTY.getErrorCode()));

        // At 14999 ms nothing new has started, and one more millisecond adds n4 and n5 together,
        // which pins the timeout at 15000 ms after the first loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertEquals(3, loaded.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("n0", "n1", "n3", "n4", "n5"), StrategyParserTest.placements(loaded));

        // After n4 succeeds, neither n5's failure nor thirty more seconds of timers starts
        // anything, so a success ends further loading.
        manager.getCallback().onLoadSuccess(normal.get(4), null);
        manager.getCallback().onLoadFailed(normal.get(5), new WMAdapterError(40001, "no fill"), "load");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(5, loaded.size());
    }

    @Test
    public void ctcResultFreesTheSlotAndTimeoutsFollowAdTypeOrStrategyUntilCancelled() {
        List<AdStrategy> normal = strategies("p16b", 4);
        // Only n0 gets a timeout of its own; the one-second idle below shows it firing.
        normal.get(0).setSingleChannelTimeout(1, 1);
        List<AdStrategy> ctc = strategies("p16bc", 1);
        // With a null controller and a limit of 1, the ctc strategy holds the only slot, so
        // loadInitialStrategies starts no normal strategy.
        PreloadManager manager = new PreloadManager(null, normal, ctc, 1, host, new WindMillAdRequest(2, "p16b", false));
        manager.loadInitialStrategies();
        assertEquals(0, loaded.size());
        manager.getCallback().onLoadFailed(ctc.get(0), new WMAdapterError(40001, "no fill"), "load");
        assertEquals(Collections.singletonList("n0"), StrategyParserTest.placements(loaded));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // n1 has no timeout of its own, and the next idle shows it timing out within three more
        // seconds, which starts n2.
        assertEquals(2, loaded.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, loaded.size());
        // cancelTimers drops the pending timeouts, so thirty more seconds load nothing beyond n2.
        manager.cancelTimers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(3, loaded.size());
    }

    @Test
    public void aCtcTimeoutWithNoNormalStrategiesReachesTheController() {
        List<AdStrategy> ctc = strategies("p16d", 1);
        AdController controller = new AdController();
        controller.preloadMode = true;
        // With the normal list empty, a ctc timeout error in scene "ready" ends in the
        // AdController, whose log line under WMLogUtil.TAG is checked last.
        new PreloadManager(controller, new ArrayList<>(), ctc, 1, host, new WindMillAdRequest(1, "p16d", false))
                .getCallback().onLoadFailed(ctc.get(0), new WMAdapterError(
                        WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), "time out"), "ready");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(WMLogUtil.TAG);
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("AdController strategy timeout"));
    }

    /**
     * Builds count strategies with element ids from 1 and adapter placement ids n0, n1 and so on;
     * StrategyParserTest.placements reads them back by that id.
     */
    private static List<AdStrategy> strategies(String placementId, int count) {
        List<AdStrategy> strategies = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AdStrategy strategy = new AdStrategy(1, placementId, null, "s", "r", 0, null, 0, null, null, 0, null, 0, 0);
            strategy.setElementId(i + 1);
            strategy.setAdnPlacementId("n" + i);
            strategy.setChannelName("vivo");
            strategies.add(strategy);
        }
        return strategies;
    }
}
