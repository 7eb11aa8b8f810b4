/*
 * Robolectric tests that drive each vivo adapter through load, show and user actions and check the
 * ordered callback names collected in the shared Host. setUp empties AdInventory and stocks
 * placement "vivo-1" before every test. Loads finish only when the paused main looper runs, so
 * each test calls idle() between loadAd and isReady or showAd. The host's event list grows across
 * every load within one test, which is why later assertions list both rounds.
 */
package com.velrilio.vivo;

import static com.velrilio.vivo.Host.activity;
import static com.velrilio.vivo.Host.listen;
import static com.velrilio.vivo.Host.placement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.CustomDeviceController;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViAdaptersTest {
    /**
     * JUnit builds a new test instance per method, so each test starts with an empty Host.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        // Clearing first drops stock left by an earlier test, so only "vivo-1", the placement
        // every test loads, is present.
        AdInventory.clear();
        AdInventory.put("vivo-1", 40);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, where the adapters deliver load results;
        // before this runs, isReady is still false.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void proxyInitialisesVivoWithTheHostController() {
        CustomDeviceController controller = new CustomDeviceController();
        controller.setCanUsePhoneState(false);
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "wm",
                new WMAdConfig.Builder().customController(controller).build());
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(false);
        ViAdapterProxy proxy = new ViAdapterProxy();
        proxy.setAdapterListener(host);
        proxy.initializeADN(activity(), Collections.singletonMap("appId", "media-7"));

        assertSame(RuntimeEnvironment.getApplication(), VivoAdManager.getInstance().getApplication());
        assertEquals("media-7", VivoAdManager.getInstance().getConfig().getMediaId());
        VCustomController vivo = VivoAdManager.getInstance().getConfig().getCustomController();
        assertFalse(vivo.isCanUseImsi());
        assertTrue(vivo.isCanUseMac());
        controller.setCanUsePhoneState(true);
        controller.setCanUseWifiState(false);
        assertTrue(vivo.isCanUseImsi());
        assertFalse(vivo.isCanUseMac());
        assertFalse(vivo.isCanPersonalRecommend());
        assertEquals(Arrays.asList("callInitSuccess"), host.events);
        // WindMillAd.sharedAds() is one shared object, so leaving personalised ads off would carry
        // into later tests in the same run.
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true);
    }

    @Test
    public void bannerLoadsShowsClicksAndCloses() {
        Activity activity = activity();
        ViBannerAdAdapter banner = listen(new ViBannerAdAdapter(), host);
        banner.loadAd(activity, new HashMap<>(), placement("vivo-1"));
        assertFalse(banner.isReady());
        idle();
        assertTrue(banner.isReady());
        ViewGroup view = (ViewGroup) banner.getBannerView();
        activity.setContentView(view);
        view.performClick();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), host.events);
    }

    @Test
    public void splashShowsInTheGivenGroupUntilItsTimeIsOver() {
        Activity activity = activity();
        FrameLayout group = new FrameLayout(activity);
        group.addView(new View(activity));
        activity.setContentView(group);
        ViSplashAdAdapter splash = listen(new ViSplashAdAdapter(), host);
        splash.loadAd(activity, group, new HashMap<>(), placement("vivo-1"));
        idle();
        assertTrue(splash.isReady());
        splash.showAd(activity, group, new HashMap<>());
        assertEquals(1, group.getChildCount());
        group.getChildAt(0).performClick();
        // Moves the looper clock forward by the splash display time, so its timed end runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoSplashAd.SHOW_MILLIS));
        assertFalse(splash.isReady());
        splash.loadAd(activity, group, new HashMap<>(), placement("vivo-1"));
        idle();
        splash.showAd(activity, group, new HashMap<>());
        ((ViewGroup) group.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoSplashAd.SHOW_MILLIS));
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed",
                "callLoadSuccess", "callSplashAdShow", "callSplashAdSkipped"), host.events);
    }

    @Test
    public void rewardIsGivenOnVerifyAndMediaErrorsArePlayErrors() {
        Activity activity = activity();
        ViRewardAdAdapter reward = listen(new ViRewardAdAdapter(), host);
        reward.loadAd(activity, new HashMap<>(), placement("vivo-1"));
        idle();
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete",
                "callVideoAdReward", "callVideoAdClosed"), host.events);
        assertEquals(true, host.arg("callVideoAdReward"));

        reward.loadAd(activity, new HashMap<>(), placement("vivo-1"));
        idle();
        activity.finish();
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals("callVideoAdPlayError", host.events.get(host.events.size() - 1));
        assertFalse(reward.isReady());
    }

    @Test
    public void interstitialPicksVideoOrPlainByType() {
        ViInterstitialAdapter interstitial = listen(new ViInterstitialAdapter(), host);
        for (int type : new int[]{1, 0}) {
            Activity loadedOn = activity();
            interstitial.setInterstitialAdType(type);
            interstitial.loadAd(loadedOn, new HashMap<>(), placement("vivo-1"));
            idle();
            loadedOn.finish();
            // A video interstitial shows on the Activity given to showAd, a plain one on the loading one.
            interstitial.showAd(activity(), new HashMap<>(), new HashMap<>());
        }
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClosed",
                "callLoadSuccess", "callVideoAdPlayError"), host.events);

        interstitial.setInterstitialAdType(-1);
        interstitial.loadAd(activity(), new HashMap<>(), placement("vivo-1"));
        // There is no idle before this check, so an unknown type such as -1 is reported as
        // ERROR_AD_ADAPTER_LOAD during loadAd itself.
        assertEquals(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), host.errorCode("callLoadFail"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nativeLoadsSelfRenderOrExpressForAnActivity() {
        ViNativeAdAdapter nativeAd = listen(new ViNativeAdAdapter(), host);
        nativeAd.setAdCount(2);
        nativeAd.setNativeAdType(0);
        nativeAd.loadAd(activity(), new HashMap<>(), placement("vivo-1"));
        idle();
        List<WMNativeAdData> ads = (List<WMNativeAdData>) host.arg("callLoadSuccess");
        assertEquals(2, ads.size());
        assertTrue(ads.get(1) instanceof VivoNativeAdData);
        assertTrue(nativeAd.isReady());

        nativeAd.setNativeAdType(1);
        nativeAd.loadAd(activity(), new HashMap<>(), placement("vivo-1"));
        idle();
        ads = (List<WMNativeAdData>) host.arg("callLoadSuccess");
        // The count is still 2 from setAdCount, yet the express load yields a single item.
        assertEquals(1, ads.size());
        assertTrue(ads.get(0).isExpressAd());
        assertSame(ads, nativeAd.getNativeAdDataList());

        // Loading with the Application instead of an Activity fails during loadAd and leaves the
        // adapter not ready.
        nativeAd.loadAd(RuntimeEnvironment.getApplication(), new HashMap<>(), placement("vivo-1"));
        assertEquals("callLoadFail", host.events.get(host.events.size() - 1));
        assertFalse(nativeAd.isReady());
    }
}
