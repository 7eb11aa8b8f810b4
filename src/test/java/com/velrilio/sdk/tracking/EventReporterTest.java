/*
 * Checks the text of tracking points produced by EventReporter. It covers the request, strategy,
 * privacy and custom-info fields on an ad event, the fields an error carries depending on whether
 * the network gave its own code, and the fields on a category event. Points are read back from
 * Robolectric's ShadowLog under PointEntityWind.TAG. points and lastPoint are public, so other
 * test classes read events the same way. A second test checks that AppInstallUtil reports the
 * first install time in whole seconds.
 */
package com.velrilio.sdk.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.velrilio.sdk.CustomDeviceController;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.strategy.AdStrategy;
import com.velrilio.sdk.strategy.CustomInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    @Test
    public void eventsCarryRequestStrategyPrivacyAndCustomInfo() {
        CustomDeviceController controller = new CustomDeviceController();
        // The Android ID is denied here, and the event is expected to carry
        // is_custom_android_id=1.
        controller.setCanUseAndroidId(false);
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "app17",
                new WMAdConfig.Builder().customController(controller).build());
        // Global custom info and the custom info for p17 are expected in the point as the
        // custom_info and ad_position_custom_info JSON fields.
        CustomInfoManager.getInstance().setCustomInfo(Map.of("user", "u1"));
        CustomInfoManager.getInstance().setPlacementCustomInfo("p17", Map.of("level", 3));
        // The third argument, true, is expected to show as auto_load=1.
        WindMillAdRequest request = new WindMillAdRequest(1, "p17", true);
        AdStrategy strategy = new AdStrategy(1, "p17", null, "s17", "r17", 0, null, 0, null, null, 0, null, 0, 0);
        strategy.setChannelId(22);
        strategy.setChannelName("vivo");
        strategy.setAppId("vivo-app");
        strategy.setHb(1);
        strategy.setBidType(1);
        strategy.setRewardType(1);

        // The callback sets platform to "callback", yet the logged point shows platform=vivo, so
        // the strategy's channel name takes precedence.
        EventReporter.reportAdEvent("reward", request, strategy, event -> ((PointEntityWind) event).setPlatform("callback"));
        assertContains(lastPoint(), "category=reward", "placement_id=p17", "adtype=1", "platform=vivo", "aggr_channel_id=22",
                "aggr_waterfall_id=s17", "reward=1", "bidding_type=1", "auto_load=1", "is_custom_android_id=1",
                "custom_info={\"user\":\"u1\"}", "ad_position_custom_info={\"level\":3}");

        // An empty network code makes external_error_code repeat the SDK code 700100 and leaves
        // out the channel id and platform.
        EventReporter.reportAdError("error", "load", request, strategy, 700100, "", "bad", null);
        String error = lastPoint();
        assertContains(error, "error_code=700100", "external_error_code=700100", "aggr_appid=vivo-app", "load_id=" + request.getLoadId());
        assertFalse(error, error.contains("aggr_channel_id") || error.contains("platform="));
        // With a network code of "vivo-7", that code is reported as given, and the channel id and
        // platform return.
        EventReporter.reportAdError("error", "load", request, strategy, 40001, "vivo-7", "no fill", null);
        assertContains(lastPoint(), "external_error_code=vivo-7", "aggr_channel_id=22", "platform=vivo");

        // A category event takes no strategy; the ac_type set in the callback is kept alongside
        // the request fields.
        EventReporter.reportCategoryEvent("init", request, event -> ((PointEntityWind) event).setAc_type("667"));
        assertContains(lastPoint(), "ac_type=667", "adtype=1", "load_id=" + request.getLoadId(), "category=init");
    }

    @Test
    public void firstInstallTimeIsInSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // The millisecond time 1700000000123 is expected back as the seconds value 1700000000.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 1700000000123L;
        assertEquals("1700000000", AppInstallUtil.getFirstInstallTime(app));
    }

    /**
     * Collects every message logged under PointEntityWind.TAG, oldest first, across the whole
     * test.
     */
    public static List<String> points() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PointEntityWind.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Throws IndexOutOfBoundsException if no point has been logged yet.
     */
    public static String lastPoint() {
        List<String> messages = points();
        return messages.get(messages.size() - 1);
    }

    /**
     * Checks each field as a substring, so a failure names the missing field and shows the full
     * event.
     */
    private static void assertContains(String event, String... fields) {
        for (String field : fields) {
            assertTrue(field + " in " + event, event.contains(field));
        }
    }
}
