/*
 * Robolectric tests of the native ad data objects that ViNativeAdAdapter hands back. load() loads
 * one ad of the given type on placement "vivo-n" and takes the first item from callLoadSuccess. It
 * then hooks interaction, media and dislike listeners that append short labels to heard. Tests
 * steer the data by changing the NativeResponse behind getOriginNativeAdData. They then check
 * data-level labels in heard and adapter-level callbacks in host.events, each in order.
 */
package com.velrilio.vivo;

import static com.velrilio.vivo.Host.activity;
import static com.velrilio.vivo.Host.listen;
import static com.velrilio.vivo.Host.placement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeDataTest {
    private final Host host = new Host();
    /**
     * Labels from the listeners set in load() go here, kept apart from the adapter callbacks in
     * host.events.
     */
    private final List<String> heard = new ArrayList<>();
    private final Activity activity = activity();

    @Before
    public void setUp() {
        AdInventory.clear();
        AdInventory.put("vivo-n", 15);
    }

    @SuppressWarnings("unchecked")
    private WMNativeAdData load(int type) {
        ViNativeAdAdapter adapter = listen(new ViNativeAdAdapter(), host);
        adapter.setNativeAdType(type);
        adapter.loadAd(activity, new HashMap<>(), placement("vivo-n"));
        shadowOf(Looper.getMainLooper()).idle();
        WMNativeAdData data = ((List<WMNativeAdData>) host.arg("callLoadSuccess")).get(0);
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            public void onADExposed(AdInfo info) { heard.add("exposed"); }
            public void onADClicked(AdInfo info) { heard.add("clicked"); }
            // The label carries whether the rendered view is the very object getExpressAdView
            // returns, so "rendered true" proves that identity.
            public void onADRenderSuccess(AdInfo info, View view, float w, float h) { heard.add("rendered " + (view == data.getExpressAdView())); }
            public void onADError(AdInfo info, WindMillError error) { heard.add("error"); }
        });
        data.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
            public void onVideoLoad() { heard.add("load"); }
            public void onVideoStart() { heard.add("start"); }
            public void onVideoPause() { heard.add("pause"); }
            public void onVideoCompleted() { heard.add("completed"); }
            // The label is the error name plus whether its message mentions "released". After
            // destroy and startVideo, the expected label is "ERROR_AD_PLAY true".
            public void onVideoError(WindMillError error) { heard.add(error.name() + " " + error.getMessage().contains("released")); }
        });
        // Only position and value go into the label; the enforce flag is ignored.
        data.setDislikeInteractionCallback(activity, (position, value, enforce) -> heard.add("dislike " + position + " " + value));
        return data;
    }

    @Test
    public void selfRenderDataReadsItsResponse() {
        WMNativeAdData data = load(0);
        NativeResponse response = (NativeResponse) data.getOriginNativeAdData();
        response.setImgUrl(Arrays.asList("a.png", "b.png"))
                .setAppMiitInfo(new AppElement("App", "1.2", 2048L, "Dev", "privacy", "perm", "about"));
        assertEquals("b.png", data.getImageList().get(1).getImageUrl());
        int[] patterns = new int[5];
        String[] ctas = new String[3];
        // The pattern is read before the mode is set, so patterns[0] is for the response's
        // starting mode and patterns[k] is for mode k. The asserted [0, 3, 2, 1, 4] therefore maps
        // mode 1 to 3, mode 2 to 2, mode 3 to 1 and mode 4 to 4.
        for (int mode = 0; mode < 5; mode++) {
            patterns[mode] = data.getAdPatternType();
            response.setMaterialMode(mode + 1);
        }
        for (int status = 0; status < 3; status++) {
            // App status 0, 1 and 2 each give one of the three CTA texts, in the order asserted
            // below.
            response.setAPPStatus(status);
            ctas[status] = data.getCTAText();
        }
        assertEquals("[0, 3, 2, 1, 4]", Arrays.toString(patterns));
        assertEquals("[点击安装, 立即打开, 查看详情]", Arrays.toString(ctas));
        WMNativeAdData.AppInfo app = data.getAppInfo();
        // The AppElement arguments map to name, version, size, developer and privacy URL, and its
        // last argument maps to the description URL. The permission argument is not checked.
        assertEquals("App 1.2 2048 Dev privacy about", app.getAppName() + " " + app.getVersionName() + " "
                + app.getAppSize() + " " + app.getDeveloperName() + " " + app.getPrivacyUrl() + " " + app.getDescriptionUrl());
        // Close-view position 2 maps to LEFT_BOTTOM on the response.
        data.setCloseViewPosition(2);
        assertEquals(ClosePosition.LEFT_BOTTOM, response.getClosePosition());

        // Material mode 1 binds one image a view while both last; modes 2 and 3 bind only the first.
        List<ImageView> views = Arrays.asList(new ImageView(activity), new ImageView(activity), new ImageView(activity));
        response.setMaterialMode(1);
        data.bindImageViews(activity, views, android.R.drawable.ic_delete);
        assertNotNull(views.get(1).getDrawable());
        assertNull(views.get(2).getDrawable());
        views = Arrays.asList(new ImageView(activity), new ImageView(activity));
        response.setMaterialMode(3);
        data.bindImageViews(activity, views, android.R.drawable.ic_delete);
        assertNotNull(views.get(0).getDrawable());
        assertNull(views.get(1).getDrawable());
        response.setImgUrl(Collections.emptyList());
        data.bindImageViews(activity, views, android.R.drawable.ic_delete); // no image: nothing bound
    }

    @Test
    public void selfRenderDataBindsIntoTheHostContainer() {
        WMNativeAdData data = load(0);
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        activity.setContentView(container);
        Button cta = new Button(activity);
        View close = new View(activity);
        ((NativeResponse) data.getOriginNativeAdData()).setMaterialMode(4);
        data.connectAdToView(activity, container, new WMNativeAdRender() {
            public View createView(Context context, int patternType) {
                heard.add("create " + patternType);
                return cta;
            }

            public void renderAdView(View view, WMNativeAdData adData) {
                heard.add("render " + (view == cta && adData == data));
            }
        });
        assertSame(cta, ((VivoNativeAdContainer) container.getChildAt(0)).getChildAt(0));
        data.bindViewForInteraction(activity, cta, null, Arrays.asList(cta), close);
        cta.performClick();
        close.performClick();
        FrameLayout media = new FrameLayout(activity);
        data.bindMediaView(activity, media);
        // Runs the video's queued playback, which gives "start" and then "completed" before the
        // video is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((NativeVideoView) media.getChildAt(0)).performClick();
        data.pauseVideo();
        data.destroy();
        data.startVideo();
        // After destroy, startVideo reports its error on the looper, so the idle is needed before
        // the label appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("create 4", "render true", "exposed", "clicked", "dislike 0 vivo",
                "start", "completed", "clicked", "pause", "ERROR_AD_PLAY true"), heard);
        assertEquals(Arrays.asList("callLoadSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdClick"), host.events);
    }

    @Test
    public void expressDataShowsItsViewAndClosesAsDislike() {
        WMNativeAdData data = load(1);
        ViewGroup view = (ViewGroup) data.getExpressAdView();
        data.render();
        activity.setContentView(view);
        view.performClick();
        data.pauseVideo();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("rendered true", "exposed", "start", "clicked", "pause", "dislike 0 vivo"), heard);
        assertEquals(Arrays.asList("callLoadSuccess", "callNativeAdShow", "callNativeAdClick"), host.events);
    }
}
