/*
 * Checks that privacy choices set on a CustomDeviceController, passed in through WMAdConfig when
 * the SDK starts, appear in reported events and in the app list the SDK reads back. The single
 * test first starts the SDK with the controller, reports a load event, and inspects the last
 * logged point through EventReporterTest. It then installs one user package and one system package
 * on Robolectric's shadow package manager. Finally it reads getInstalledPackages through the SDK's
 * stored config, so the same controller serves both halves.
 */
package com.velrilio.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.velrilio.sdk.tracking.EventReporter;
import com.velrilio.sdk.tracking.EventReporterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDeviceControllerTest {
    @Test
    public void choicesReachSdkUsersAndDeniedAppListGivesUserAppsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        CustomDeviceController controller = new CustomDeviceController();
        // The assertion below expects refused phone state as is_custom_imei=1, the supplied OAID
        // as is_custom_oaid=1, and the untouched Android ID choice as is_custom_android_id=0.
        controller.setCanUsePhoneState(false);
        controller.setDevOaid("oaid-13");
        WindMillAd.sharedAds().startWithAppId(app, "app13", new WMAdConfig.Builder().customController(controller).build());
        // The strategy and the callback are null here; the logged point is read back from the
        // shadow log by lastPoint.
        EventReporter.reportAdEvent("load", new WindMillAdRequest(1, "p13", false), null, null);
        String event = EventReporterTest.lastPoint();
        assertTrue(event, event.contains("is_custom_imei=1") && event.contains("is_custom_android_id=0")
                && event.contains("is_custom_oaid=1"));

        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Flag 0 marks a user app and FLAG_SYSTEM marks a system app; with the app list denied,
        // the result must keep the first and drop the second.
        packageManager.installPackage(packageInfo("com.example.user", 0));
        packageManager.installPackage(packageInfo("com.example.system", ApplicationInfo.FLAG_SYSTEM));
        controller.setActivity(app);
        controller.setCanUseAppList(false);
        List<String> names = new ArrayList<>();
        // Reads the controller through the config held by WindMillAd, so the check covers the
        // controller as the SDK stores it.
        for (PackageInfo info : WindMillAd.sharedAds().getAdConfig().getCustomController().getInstalledPackages()) {
            names.add(info.packageName);
        }
        assertTrue(names.toString(), names.contains("com.example.user"));
        assertFalse(names.contains("com.example.system"));
    }

    /**
     * Builds a minimal PackageInfo whose ApplicationInfo carries the same package name and the
     * given flags, for the shadow package manager to install.
     */
    private static PackageInfo packageInfo(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }
}
