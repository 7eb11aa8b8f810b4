/*
 * Drives the reward adapters of two ad networks the way the mediation SDK would, under
 * Robolectric, printing each listener event and the settings the network SDK received. Each test
 * starts WindMillAd with a CustomDeviceController, initialises the network's proxy and reads back
 * the controller the network manager holds. It then gives a placement a fill, loads, reports a
 * bidding win and shows the ad. The main looper is idled after steps whose results are posted,
 * since events from posted tasks print only then.
 */
package com.velrilio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.velrilio.oppo.OpAdapterProxy;
import com.velrilio.oppo.OpRewardAdAdapter;
import com.velrilio.sdk.CustomDeviceController;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.custom.WMCustomAdapterListener;
import com.velrilio.vivo.ViAdapterProxy;
import com.velrilio.vivo.ViRewardAdAdapter;
import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VCustomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the mediation SDK's part with the ad networks' adapters and prints what it receives.
 * Run with: mvn -B test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    /**
     * Prefixes every printed line so this output stands apart from other test output.
     */
    private static void say(String line) {
        System.out.println("[mediation] " + line);
    }

    /**
     * A listener that prints the source, the event name and, when there are any, the arguments, as
     * in who -> callLoadSuccess followed by the bracketed args.
     */
    private static WMCustomAdapterListener printer(String who) {
        return (event, args) -> say(who + " -> " + event + (args.length > 0 ? " " + Arrays.toString(args) : ""));
    }

    /**
     * A mutable single-entry map, the form in which the adapters take their server and extra
     * parameters.
     */
    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static void runMainLooper() {
        // Runs the tasks queued on the main looper so results posted there are printed before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oppoRewardAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDeviceController controller = new CustomDeviceController();
        // These flags are set before startWithAppId so the proxy's initializeADN can pass them on;
        // the printed line shows what the network manager ended up with.
        controller.setCanUseAndroidId(false);
        controller.setCanUseLocation(false);
        WindMillAd.sharedAds().startWithAppId(activity, "example-app", new WMAdConfig.Builder().customController(controller).build());
        say("custom controller set: Android id and location not allowed");

        OpAdapterProxy proxy = new OpAdapterProxy();
        proxy.setAdapterListener(printer("OPPO proxy"));
        proxy.initializeADN(activity, map("appId", "oppo-example-app"));
        // Queued work is run before reading the init params so anything initializeADN posted has
        // completed.
        runMainLooper();
        MobCustomController oppoSees = MobAdManager.getInstance().getInitParams().getMobCustomController();
        say("OPPO SDK " + proxy.getNetworkSdkVersion() + " may use the Android id: " + oppoSees.isCanUseAndroidId()
                + ", location: " + oppoSees.isCanUseLocation());

        // The placement gets a fill priced 150 so the load succeeds; bidding type 1 makes the
        // adapter report that price before load success.
        MobAdManager.getInstance().putFill("oppo-reward", 150);
        OpRewardAdAdapter reward = new OpRewardAdAdapter();
        reward.setBiddingType(1);
        reward.setAdapterListener(printer("OPPO reward"));
        reward.loadAd(activity, new HashMap<>(), map("placementId", "oppo-reward"));
        runMainLooper();
        say("OPPO reward ready: " + reward.isReady());
        // The win is reported at 150, then the ad is shown with eCpm 150 in the extras, which the
        // adapter hands to the ad.
        reward.notifyBiddingResult(true, "150", null);
        reward.showAd(activity, new HashMap<>(), map("eCpm", "150"));
        runMainLooper();
        say("OPPO reward ready after showing: " + reward.isReady());
    }

    @Test
    public void vivoRewardAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDeviceController controller = new CustomDeviceController();
        // Only phone state is denied; the printed line shows how the manager's IMSI and MAC flags
        // came out, read straight after initializeADN with no looper run.
        controller.setCanUsePhoneState(false);
        WindMillAd.sharedAds().startWithAppId(activity, "example-app", new WMAdConfig.Builder().customController(controller).build());
        say("custom controller set: phone state not allowed");

        ViAdapterProxy proxy = new ViAdapterProxy();
        proxy.setAdapterListener(printer("vivo proxy"));
        proxy.initializeADN(activity, map("appId", "vivo-example-media"));
        VCustomController vivoSees = VivoAdManager.getInstance().getConfig().getCustomController();
        say("vivo SDK " + proxy.getNetworkSdkVersion() + " may use the IMSI: " + vivoSees.isCanUseImsi()
                + ", MAC: " + vivoSees.isCanUseMac());

        AdInventory.put("vivo-reward", 120);
        ViRewardAdAdapter reward = new ViRewardAdAdapter();
        reward.setBiddingType(1);
        reward.setAdapterListener(printer("vivo reward"));
        reward.loadAd(activity, new HashMap<>(), map("placementId", "vivo-reward"));
        runMainLooper();
        say("vivo reward ready: " + reward.isReady());
        // The bid price here is 120.5 while the fill is 120; AdInventory.lastNotice prints what
        // the placement was told.
        reward.notifyBiddingResult(true, "120.5", null);
        say("vivo heard the bidding result: " + AdInventory.lastNotice("vivo-reward"));
        reward.showAd(activity, new HashMap<>(), map("eCpm", "120"));
        say("vivo reward ready after showing: " + reward.isReady());
    }
}
