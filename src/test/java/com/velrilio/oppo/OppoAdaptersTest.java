/*
 * Checks each ad adapter of one network (banner, splash, reward, interstitial, native) and its
 * init proxy against MobAdManager, under Robolectric. Adapters are wired with a bidding type and a
 * listener that turns each callback into a short string in events, so each test states the full
 * expected callback sequence. load and show pick the overload for each adapter kind, and load
 * idles the main looper so posted results are recorded before assertions. Fills set through
 * putFill decide whether a load succeeds and at what price. Some tests read private fields by
 * reflection to reach the ad objects behind the adapters.
 */
package com.velrilio.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.heytap.msp.mobad.api.ad.BaseAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.velrilio.sdk.CustomDeviceController;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OppoAdaptersTest {
    /**
     * Every listener callback, formatted by event, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private final MobAdManager sdk = MobAdManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        // The manager is a singleton, so fills from one test would carry into the next without
        // this.
        sdk.clearFills();
        // A fresh, set-up activity per test gives each test an empty content view for attach and
        // topView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Formats a callback as its name plus one token per argument: a BidPrice as its price, a
     * WMAdapterError as its code, a list as n=size, native ad data as ad, anything else as itself.
     * A bidding success at 120 becomes "callLoadBiddingSuccess 120" and a load failure
     * "callLoadFail 600400".
     */
    private void event(String name, Object... args) {
        StringBuilder text = new StringBuilder(name);
        for (Object arg : args) {
            text.append(' ').append(arg instanceof BidPrice ? ((BidPrice) arg).getPrice()
                    : arg instanceof WMAdapterError ? ((WMAdapterError) arg).getErrorCode()
                    : arg instanceof List ? "n=" + ((List<?>) arg).size()
                    : arg instanceof WMNativeAdData ? "ad" : arg);
        }
        events.add(text.toString());
    }

    /**
     * Bidding type 1 makes loads report callLoadBiddingSuccess before callLoadSuccess, type 0 does
     * not; the same adapter is returned for chaining.
     */
    private <T extends WMCustomAdapter> T wire(T adapter, int biddingType) {
        adapter.setBiddingType(biddingType);
        adapter.setAdapterListener(this::event);
        return adapter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each adapter kind has its own loadAd signature, so it is chosen by instanceof; splash takes
     * an extra null argument and anything unmatched is treated as native. Idling afterwards lets
     * results delivered through the main looper reach events.
     */
    private void load(WMCustomAdapter adapter, String placementId) {
        Map<String, Object> server = new HashMap<>(Collections.singletonMap("placementId", placementId));
        if (adapter instanceof WMCustomBannerAdapter) {
            ((WMCustomBannerAdapter) adapter).loadAd(activity, new HashMap<>(), server);
        } else if (adapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) adapter).loadAd(activity, null, new HashMap<>(), server);
        } else if (adapter instanceof WMCustomRewardAdapter) {
            ((WMCustomRewardAdapter) adapter).loadAd(activity, new HashMap<>(), server);
        } else if (adapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) adapter).loadAd(activity, new HashMap<>(), server);
        } else {
            ((WMCustomNativeAdapter) adapter).loadAd(activity, new HashMap<>(), server);
        }
        idle();
    }

    /**
     * Puts eCpm into the extras, null meaning none; only splash, reward and interstitial adapters
     * are handled, and any other kind is cast to the interstitial type.
     */
    private void show(WMCustomAdapter adapter, String eCpm) {
        Map<String, Object> extra = new HashMap<>(Collections.singletonMap("eCpm", eCpm));
        if (adapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) adapter).showAd(activity, null, extra);
        } else if (adapter instanceof WMCustomRewardAdapter) {
            ((WMCustomRewardAdapter) adapter).showAd(activity, new HashMap<>(), extra);
        } else {
            ((WMCustomInterstitialAdapter) adapter).showAd(activity, new HashMap<>(), extra);
        }
    }

    /**
     * The last child added to the activity's content, which the tests treat as the view a shown ad
     * just placed; clicking it stands for a tap.
     */
    private View topView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Puts a view into the activity's content; the banner and native tests expect show or exposure
     * callbacks once it is attached.
     */
    private void attach(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    /**
     * Interstitial type 0 loads an image ad, types 1 and 2 video, and other types fail to load, as
     * the interstitial test expects.
     */
    private static OpInterstitialAdapter interstitial(int type) {
        OpInterstitialAdapter adapter = new OpInterstitialAdapter();
        adapter.setInterstitialAdType(type);
        return adapter;
    }

    /**
     * Native type 0 gives an express template ad, type 1 a feed ad whose data is OppoNativeAdData,
     * and other types fail to load.
     */
    private static OpNativeAdAdapter nativeAdapter(int type) {
        OpNativeAdAdapter adapter = new OpNativeAdAdapter();
        adapter.setNativeAdType(type);
        return adapter;
    }

    /**
     * Exposure carries the eCPM option from AdInfo, so an ad bid at 70 records "onADExposed 70".
     */
    private final WMNativeAdData.NativeAdInteractionListener interaction = new WMNativeAdData.NativeAdInteractionListener() {
        public void onADExposed(AdInfo info) {
            event("onADExposed", info.getOptions().get("eCPM"));
        }

        public void onADClicked(AdInfo info) {
            event("onADClicked");
        }

        public void onADRenderSuccess(AdInfo info, View view, float width, float height) {
            event("onADRenderSuccess");
        }

        public void onADError(AdInfo info, WindMillError error) {
            event("onADError", error.getMessage());
        }
    };

    @Test
    public void proxyInitHandsTheCustomControllerAndFlagsToOppo() {
        CustomDeviceController controller = new CustomDeviceController();
        controller.setCanUseAndroidId(false);
        controller.setAndroidId("aid-1");
        controller.setCanUseAppList(false);
        controller.setLocation(1.5f, 2.5f);
        // Personalized ads are switched off before start and back on after idling, because
        // WindMillAd is a shared singleton; with it off the test expects getAppOUIDStatus false.
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(false);
        WindMillAd.sharedAds().startWithAppId(activity, "wm-app", new WMAdConfig.Builder().customController(controller).build());
        OpAdapterProxy proxy = new OpAdapterProxy();
        proxy.setAdapterListener(this::event);
        proxy.initializeADN(activity, new HashMap<>(Collections.singletonMap("appId", "oppo-app")));
        proxy.initializeADN(activity, new HashMap<>(Collections.singletonMap("appId", "")));
        idle();
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true);

        // success is reported at once; the SDK's own failure for the empty id arrives later
        assertEquals(Arrays.asList("callInitSuccess", "callInitSuccess", "callInitFail 600400 appId is empty"), events);
        // The params must carry the controller's choices: Android id denied but given as aid-1,
        // alist() false, phone state left at its default of allowed, location 1.5, 2.5, and debug
        // matching WMLogUtil.isEnableLog.
        InitParams params = sdk.getInitParams();
        assertFalse(params.getAppOUIDStatus());
        assertEquals(WMLogUtil.isEnableLog, params.isDebug());
        MobCustomController oppo = params.getMobCustomController();
        assertFalse(oppo.isCanUseAndroidId());
        assertEquals("aid-1", oppo.getAndroidId());
        assertFalse(oppo.alist());
        assertTrue(oppo.isCanUsePhoneState());
        assertEquals(1.5, oppo.getLocation().getLatitude(), 1e-6);
        assertEquals(2.5, oppo.getLocation().getLongitude(), 1e-6);
    }

    @Test
    public void bannerShowsClicksAndCloses() {
        sdk.putFill("banner", 90);
        // Bidding type 0, so no bidding event precedes callLoadSuccess.
        OpBannerAdapter banner = wire(new OpBannerAdapter(), 0);
        load(banner, "banner");
        assertTrue(banner.isReady());
        ViewGroup view = (ViewGroup) banner.getBannerView();
        attach(view);
        // Show, click and close are expected in that order: clicking the banner view is a click,
        // and clicking its first child closes it.
        view.performClick();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events);
    }

    @Test
    public void splashShowsClicksAndCloses() {
        sdk.putFill("splash", 90);
        OpSplashAdAdapter splash = wire(new OpSplashAdAdapter(), 0);
        load(splash, "splash");
        assertTrue(splash.isReady());
        // Shown with no eCpm; tapping the view the splash added and idling gives click then close,
        // after which the adapter is no longer ready.
        show(splash, null);
        topView().performClick();
        idle();
        assertFalse(splash.isReady());
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"), events);
    }

    @Test
    public void rewardPlaysRewardsAndCloses() {
        sdk.putFill("reward", 90);
        OpRewardAdAdapter reward = wire(new OpRewardAdAdapter(), 0);
        load(reward, "reward");
        assertTrue(reward.isReady());
        // Without any tap the reward ad plays through once the looper runs: show, play complete, a
        // reward flagged true, then close.
        show(reward, null);
        idle();
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete",
                "callVideoAdReward true", "callVideoAdClosed"), events);
    }

    @Test
    public void interstitialTypesPickImageOrVideoAndOthersFail() {
        sdk.putFill("inter", 90);
        // Types 0 to 3 share one fill; a failed load leaves the adapter not ready, so show is
        // skipped, and "|" marks where each type's events end.
        for (int type : new int[]{0, 1, 2, 3}) {
            OpInterstitialAdapter adapter = wire(interstitial(type), 0);
            load(adapter, "inter");
            if (adapter.isReady()) {
                show(adapter, null);
                topView().performClick();
                idle();
            }
            events.add("|");
        }
        // Type 0 gives the image sequence with no play-complete, types 1 and 2 the video sequence,
        // and type 3 only a load failure with 600400.
        List<String> image = Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed", "|");
        List<String> video = Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdPlayComplete", "callVideoAdClosed", "|");
        List<String> expected = new ArrayList<>(image);
        expected.addAll(video);
        expected.addAll(video);
        expected.addAll(Arrays.asList("callLoadFail 600400", "|"));
        assertEquals(expected, events);
    }

    @Test
    public void nativeTypeZeroIsTemplateOneIsFeedOthersFail() {
        sdk.putFill("native", 70);
        // Template with bidding type 1: bidding success at the fill's 70 and one ad, then render,
        // exposure at 70 and show once attached, a click on the view, and a click on its first
        // child reaching the dislike callback with the adapter's own value.
        OpNativeAdAdapter template = wire(nativeAdapter(0), 1);
        load(template, "native");
        WMNativeAdData data = template.getNativeAdDataList().get(0);
        assertTrue(data.isExpressAd());
        data.setInteractionListener(interaction);
        data.setDislikeInteractionCallback(activity, (position, value, enforce) -> event("onSelected", value));
        data.render();
        ViewGroup view = (ViewGroup) data.getExpressAdView();
        attach(view);
        view.performClick();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("callLoadBiddingSuccess 70", "callLoadSuccess n=1", "onADRenderSuccess",
                "onADExposed 70", "callNativeAdShow ad", "onADClicked", "callNativeAdClick ad", "onSelected oppo"), events);

        events.clear();
        // Feed type with bidding type 0 loads one ad without a bidding event; type 2 fails with
        // 600400.
        OpNativeAdAdapter feed = wire(nativeAdapter(1), 0);
        load(feed, "native");
        assertTrue(feed.getNativeAdDataList().get(0) instanceof OppoNativeAdData);
        load(wire(nativeAdapter(2), 0), "native");
        assertEquals(Arrays.asList("callLoadSuccess n=1", "callLoadFail 600400"), events);
    }

    @Test
    public void nativeFeedDataShowsTheCreativeAndBindsViews() {
        // The returned fill is edited in place; creativeType 13 is expected to come out as ad
        // pattern type 4, and the second image URL comes from imgUrls.
        MobAdManager.Fill fill = sdk.putFill("feed", 60);
        fill.title = "Title";
        fill.iconUrls = Collections.singletonList("icon-url");
        fill.imgUrls = Arrays.asList("img-a", "img-b");
        fill.creativeType = 13;
        fill.appVersion = "2.0";
        fill.developerName = "Dev";
        OpNativeAdAdapter feed = wire(nativeAdapter(1), 0);
        load(feed, "feed");
        WMNativeAdData data = feed.getNativeAdDataList().get(0);
        assertEquals(Arrays.asList("icon-url", "img-b", 4, "2.0", "Dev"),
                Arrays.asList(data.getIconUrl(),
                        data.getImageList().get(1).getImageUrl(), data.getAdPatternType(),
                        data.getAppInfo().getVersionName(), data.getAppInfo().getDeveloperName()));

        events.clear();
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        attach(container);
        TextView[] made = new TextView[1];
        // connectAdToView calls createView with the pattern type and then renderAdView on that
        // view, so the text becomes "pattern 4 Title".
        data.connectAdToView(activity, container, new WMNativeAdRender() {
            public View createView(Context context, int adPatternType) {
                made[0] = new TextView(context);
                made[0].setText("pattern " + adPatternType);
                return made[0];
            }

            public void renderAdView(View view, WMNativeAdData adData) {
                ((TextView) view).append(" " + adData.getTitle());
            }
        });
        assertEquals("pattern 4 Title", made[0].getText().toString());
        data.setInteractionListener(interaction);
        data.setDislikeInteractionCallback(activity, (position, value, enforce) -> event("onSelected", value));
        View dislike = new View(activity);
        // made[0] is registered as the clickable view and dislike as the dislike view; the test
        // expects exposure with eCPM 0 under bidding type 0 and show, then click, then the dislike
        // selection.
        data.bindViewForInteraction(activity, made[0], new ArrayList<>(Collections.singletonList(made[0])), new ArrayList<>(), dislike);
        made[0].performClick();
        dislike.performClick();
        data.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
            public void onVideoLoad() {
            }

            public void onVideoStart() {
                event("onVideoStart");
            }

            public void onVideoPause() {
            }

            public void onVideoCompleted() {
                event("onVideoCompleted");
            }

            public void onVideoError(WindMillError error) {
                event("onVideoError");
            }
        });
        // Binding a media view and idling plays the video, giving start then completed; load and
        // pause are not recorded.
        data.bindMediaView(activity, new android.widget.FrameLayout(activity));
        idle();
        assertEquals(Arrays.asList("onADExposed 0", "callNativeAdShow ad", "onADClicked", "callNativeAdClick ad",
                "onSelected oppo", "onVideoStart", "onVideoCompleted"), events);

        // one-image creatives (3: icon, 6: image) with an empty file list bind nothing
        fill.iconUrls = Collections.emptyList();
        fill.imgUrls = Collections.emptyList();
        // There is no assertion here: these calls pass as long as they do not throw.
        for (int creativeType : new int[] {3, 6}) {
            fill.creativeType = creativeType;
            data.bindImageViews(activity, Collections.singletonList(new ImageView(activity)), 0);
        }
    }

    /**
     * The bidding and cleanup tests depend on this order: banner, splash, reward, image and video
     * interstitial, template and feed native; indices 5 and 6 are the natives, whose load success
     * carries a list.
     */
    private List<WMCustomAdapter> allAdapters(int biddingType) {
        return Arrays.asList(wire(new OpBannerAdapter(), biddingType), wire(new OpSplashAdAdapter(), biddingType),
                wire(new OpRewardAdAdapter(), biddingType), wire(interstitial(0), biddingType),
                wire(interstitial(1), biddingType), wire(nativeAdapter(0), biddingType), wire(nativeAdapter(1), biddingType));
    }

    @Test
    public void biddingReportsThePriceBeforeSuccessAndZeroWhenNotPositive() {
        // A price of -1 is not positive, and the test expects it reported as 0.
        sdk.putFill("priced", 120);
        sdk.putFill("free", -1);
        for (WMCustomAdapter adapter : allAdapters(1)) {
            load(adapter, "priced");
        }
        for (WMCustomAdapter adapter : allAdapters(1).subList(0, 5)) {
            load(adapter, "free");
        }
        // seven adapters at 120, then banner, splash, reward and both interstitials at -1
        List<String> expected = new ArrayList<>();
        // Twelve loads, seven priced and five free, each giving a bidding event then a success,
        // with n=1 for the two natives.
        for (int i = 0; i < 12; i++) {
            expected.add("callLoadBiddingSuccess " + (i < 7 ? "120" : "0"));
            expected.add(i == 5 || i == 6 ? "callLoadSuccess n=1" : "callLoadSuccess");
        }
        assertEquals(expected, events);
    }

    @Test
    public void noFillFailsTheLoadWithTheNetworkCode() {
        // Nothing was put for "empty", so every adapter fails with the manager's no-fill code and
        // stays not ready.
        for (WMCustomAdapter adapter : allAdapters(0)) {
            load(adapter, "empty");
            assertFalse(adapter.isReady());
        }
        assertEquals(Collections.nCopies(7, "callLoadFail " + MobAdManager.CODE_NO_FILL), events);
    }

    @Test
    public void showBeforeLoadReportsAPlayError() {
        // Showing without a load gives 600401; splash reports it as callSplashAdShowError, the
        // others as callVideoAdPlayError.
        show(wire(new OpSplashAdAdapter(), 0), null);
        show(wire(new OpRewardAdAdapter(), 0), null);
        show(wire(interstitial(0), 0), null);
        assertEquals(Arrays.asList("callSplashAdShowError 600401", "callVideoAdPlayError 600401", "callVideoAdPlayError 600401"), events);
    }

    @Test
    public void rewardCloseIsReportedOncePerShowing() throws Exception {
        sdk.putFill("reward", 50);
        OpRewardAdAdapter reward = wire(new OpRewardAdAdapter(), 0);
        // The same adapter is loaded and shown twice, a tap on the top view closing each showing.
        for (int showing = 0; showing < 2; showing++) {
            load(reward, "reward");
            show(reward, null);
            topView().performClick();
            idle();
        }
        // a landing page opened and closed after the video closed is no second close
        IRewardVideoAdListener listener = (IRewardVideoAdListener) field(field(reward, "rewardVideoAd"), "listener");
        listener.onLandingPageOpen();
        listener.onLandingPageClose();
        assertEquals(2, Collections.frequency(events, "callVideoAdClosed"));
        assertEquals(2, Collections.frequency(events, "callVideoAdReward true"));
    }

    /**
     * Reads a private field declared on the object's runtime class itself; inherited fields are
     * not found and throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void biddingResultsReachTheOppoAd() {
        sdk.putFill("bid", 100);
        List<WMCustomAdapter> adapters = allAdapters(1);
        for (WMCustomAdapter adapter : adapters) {
            load(adapter, "bid");
            // Every adapter gets a win at 100 and then a loss at 130 right after loading.
            adapter.notifyBiddingResult(true, "100", null);
            adapter.notifyBiddingResult(false, "130", null);
        }
        show(adapters.get(2), "110");
        idle();
        List<String> logs = new ArrayList<>();
        // Each MobAd log message loses its first four characters before comparing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobAd")) {
            logs.add(item.msg.substring(4));
        }
        List<String> result = Arrays.asList("notifyRankWin 100", "notifyRankLoss 1 other 130");
        // The banner logs its bid eCPM before its result lines; the three passes cover reward and
        // both interstitials, the two after them the natives, and the last entry comes from
        // showing the reward ad with eCpm 110.
        List<String> expected = new ArrayList<>(Collections.singletonList("setBidECPM 100"));
        expected.addAll(result);
        // the splash adapter takes no bidding results; native ads carry their own eCPM as bid
        for (int i = 0; i < 3; i++) {
            expected.addAll(result);
        }
        for (int i = 0; i < 2; i++) {
            expected.add("setBidECPM 100");
            expected.addAll(result);
        }
        expected.add("setBidECPM 110");
        assertEquals(expected, logs);
    }

    @Test
    public void reloadDestroysThePreviousDelegatesAd() throws Exception {
        sdk.putFill("again", 30);
        OpNativeAdAdapter template = wire(nativeAdapter(0), 0);
        OpInterstitialAdapter interstitial = wire(interstitial(0), 0);
        load(template, "again");
        load(interstitial, "again");
        // The ad objects behind the first loads are taken from the delegates' private fields
        // before reloading replaces them.
        Object firstTemplate = field(field(template, "nativeDelegate"), "templetAd");
        Object firstInterstitial = field(field(interstitial, "interstitialDelegate"), "interstitialAd");
        load(template, "again");
        load(interstitial, "again");
        // destroyed is declared on BaseAd, so it is looked up there rather than on each object's
        // own class.
        java.lang.reflect.Field destroyed = BaseAd.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertTrue((Boolean) destroyed.get(firstTemplate));
        assertTrue((Boolean) destroyed.get(firstInterstitial));
    }

    @Test
    public void destroyClearsReadiness() {
        sdk.putFill("ready", 10);
        for (WMCustomAdapter adapter : allAdapters(0)) {
            load(adapter, "ready");
            // The simple class name is the assertion message, naming the adapter that failed.
            assertTrue(adapter.getClass().getSimpleName(), adapter.isReady());
            // destroyAd right after a successful load must leave each adapter not ready.
            adapter.destroyAd();
            assertFalse(adapter.getClass().getSimpleName(), adapter.isReady());
        }
    }
}
