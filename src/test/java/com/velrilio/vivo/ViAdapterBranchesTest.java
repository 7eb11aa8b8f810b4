/*
 * Checks behaviour shared by the Vi* adapters: bid price reports, no-fill errors, showing before
 * loading, win and loss notices, and destroy. AdInventory holds what the network returns. setUp
 * clears it and stocks "vivo-b" at price 25, so "empty" has nothing. The load helper runs loadAd
 * on the splash, reward, interstitial and both native adapters with one Host. It then idles the
 * main looper, so queued results arrive before the assertions.
 */
package com.velrilio.vivo;

import static com.velrilio.vivo.Host.activity;
import static com.velrilio.vivo.Host.listen;
import static com.velrilio.vivo.Host.placement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.vivo.mobilead.AdInventory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViAdapterBranchesTest {
    /**
     * Field initializers run for each test instance, so each test gets its own activity and
     * container.
     */
    private final Activity activity = activity();
    private final FrameLayout group = new FrameLayout(activity);

    @Before
    public void setUp() {
        // Only vivo-b has stock, priced 25, which the bid assertions read back.
        AdInventory.clear();
        AdInventory.put("vivo-b", 25);
    }

    /** Loads the placement on each kind of vivo adapter, as the mediation SDK does. */
    private List<WMCustomAdapter> load(String placementId, Host host, int biddingType) {
        ViSplashAdAdapter splash = new ViSplashAdAdapter();
        ViRewardAdAdapter reward = new ViRewardAdAdapter();
        ViInterstitialAdapter interstitial = new ViInterstitialAdapter();
        interstitial.setInterstitialAdType(0);
        ViNativeAdAdapter selfRender = new ViNativeAdAdapter();
        // Native types 0 and 1 are both loaded, so the self-render and express branches are
        // covered.
        selfRender.setNativeAdType(0);
        ViNativeAdAdapter express = new ViNativeAdAdapter();
        express.setNativeAdType(1);
        List<WMCustomAdapter> adapters = Arrays.asList(splash, reward, interstitial, selfRender, express);
        for (WMCustomAdapter adapter : adapters) {
            // The same host hears all five adapters, so their events interleave in load order.
            listen(adapter, host).setBiddingType(biddingType);
        }
        splash.loadAd(activity, group, new HashMap<>(), placement(placementId));
        reward.loadAd(activity, new HashMap<>(), placement(placementId));
        interstitial.loadAd(activity, new HashMap<>(), placement(placementId));
        selfRender.loadAd(activity, new HashMap<>(), placement(placementId));
        express.loadAd(activity, new HashMap<>(), placement(placementId));
        // Results are posted to the main looper; idling delivers them before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return adapters;
    }

    @Test
    public void biddingTypeOneReportsThePriceBeforeLoadSuccess() {
        Host host = new Host();
        load("vivo-b", host, 1);
        // Five adapters give two events each: every even index is a bid with price 25, followed by
        // that adapter's load success.
        for (int i = 0; i < 10; i += 2) {
            assertEquals("callLoadBiddingSuccess", host.events.get(i));
            assertEquals("25", ((BidPrice) host.values.get(i)[0]).getPrice());
            assertEquals("callLoadSuccess", host.events.get(i + 1));
        }

        Host plain = new Host();
        load("vivo-b", plain, 0);
        // Bidding type 0 loads without any price report.
        assertFalse(plain.events.contains("callLoadBiddingSuccess"));
    }

    @Test
    public void noFillReportsTheNetworksCode() {
        Host host = new Host();
        load("empty", host, 1);
        // The banner adapter sits outside load, so it is loaded here to make the sixth failure.
        ViBannerAdAdapter banner = listen(new ViBannerAdAdapter(), host);
        banner.loadAd(activity, new HashMap<>(), placement("empty"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, host.events.size());
        for (String event : host.events) {
            assertEquals("callLoadFail", event);
        }
        // args keeps only the last failure, whose code must be AdInventory.NO_FILL.
        assertEquals(AdInventory.NO_FILL, host.errorCode("callLoadFail"));
    }

    @Test
    public void showBeforeLoadIsAPlayError() {
        Host host = new Host();
        // No loadAd comes before these shows. Reward and interstitial report a play error and
        // splash reports a show error, in call order.
        listen(new ViRewardAdAdapter(), host).showAd(activity, new HashMap<>(), new HashMap<>());
        listen(new ViInterstitialAdapter(), host).showAd(activity, new HashMap<>(), new HashMap<>());
        listen(new ViSplashAdAdapter(), host).showAd(activity, group, new HashMap<>());
        assertEquals(Arrays.asList("callVideoAdPlayError", "callVideoAdPlayError", "callSplashAdShowError"), host.events);
        assertEquals(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), host.errorCode("callVideoAdPlayError"));
    }

    @Test
    public void biddingResultsReachTheVivoAdAsTruncatedPrices() {
        List<WMCustomAdapter> adapters = load("vivo-b", new Host(), 1);
        for (WMCustomAdapter adapter : adapters) {
            // Only the other four adapters are checked for notices here.
            if (adapter instanceof ViInterstitialAdapter) {
                continue;
            }
            // Prices reach AdInventory cut to whole numbers: the win at 12.9 is noted as 12 and
            // the loss at 7.5 as 7.
            adapter.notifyBiddingResult(true, "12.9", new HashMap<>());
            assertEquals("win 12", AdInventory.lastNotice("vivo-b"));
            adapter.notifyBiddingResult(false, "7.5", new HashMap<>());
            assertEquals("loss 1 7", AdInventory.lastNotice("vivo-b"));
            // Clearing between adapters makes each lastNotice come from the current adapter alone.
            AdInventory.clear();
        }
    }

    @Test
    public void destroyClearsReadiness() {
        List<WMCustomAdapter> adapters = new ArrayList<>(load("vivo-b", new Host(), 0));
        // The banner joins the list after its own load, which runs without a Host.
        ViBannerAdAdapter banner = new ViBannerAdAdapter();
        banner.loadAd(activity, new HashMap<>(), placement("vivo-b"));
        shadowOf(Looper.getMainLooper()).idle();
        adapters.add(banner);
        for (WMCustomAdapter adapter : adapters) {
            // Each adapter must be ready after loading and not ready once destroyAd has run.
            assertTrue(adapter.isReady());
            adapter.destroyAd();
            assertFalse(adapter.isReady());
        }
    }
}
