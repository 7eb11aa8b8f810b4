/*
 * Tests the video feed flow: DPHolderInit prepares the content SDK, and the feed widget is built
 * in videoFrame only after the WindMill mediation start succeeds for the expected network, with
 * InitDPCallback telling the game InitSuccess or InitFail. The game then shows, sizes and pages
 * the feed through MainActivity, and quiz and ad events come back as UnitySendMessage log lines,
 * which unity collects after idling the main looper. Each test starts from a freshly launched
 * activity and an emptied log.
 */
package com.brarotra.cgwnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrilio.sdk.WMAdnInitConfig;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    private MainActivity activity;
    private ViewGroup videoFrame;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        videoFrame = activity.findViewById(com.unity3d.player.R.id.videoFrame);
        // Clearing after the launch makes index 0 of unity() the first message caused by the test
        // itself.
        ShadowLog.clear();
    }

    private List<String> unity() {
        // Messages posted to the main thread are sent only when the looper runs, so it is idled
        // before reading.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private void startMediation() {
        // No listener is passed; the outcome is seen only through the Unity log and the widget.
        WindMillAd.sharedAds().startWithAppId(activity, "game-app", null);
    }

    @Test
    public void feedStartsHiddenInVideoFrameAndFollowsTheGame() {
        // The init callback is the first message the game receives once both calls have run.
        activity.DPHolderInit();
        startMediation();
        assertEquals("UnitySendMessage ATSDKComponent.InitDPCallback(InitSuccess)", unity().get(0));
        // The widget's fragment view is the frame's only child; it starts hidden and the
        // fragment's user-visible hint starts off.
        assertEquals(1, videoFrame.getChildCount());
        TextView video = (TextView) videoFrame.getChildAt(0);
        assertEquals(activity.dpWidget.getFragment2().getView(), video);
        assertEquals(View.GONE, video.getVisibility());
        assertFalse(activity.dpWidget.getFragment2().getUserVisibleHint());

        // Showing the frame makes the video view, the frame and the fragment's visible hint all
        // visible together.
        activity.SetVideoFrameVisiable(true);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.VISIBLE, videoFrame.getVisibility());
        assertTrue(activity.dpWidget.getFragment2().getUserVisibleHint());
        // The floats are cut to ints in two ways: top 10.7 becomes 10, start 20.9 becomes 20 and
        // width 300.6 becomes 300, all truncated, while height 400.6 becomes 401, rounded.
        activity.UpdateVideoFrameSize(10.7f, 20.9f, 300.6f, 400.6f);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoFrame.getLayoutParams();
        assertEquals(10, lp.topMargin);
        assertEquals(20, lp.getMarginStart());
        assertEquals(300, lp.width);
        assertEquals(401, lp.height);

        // Two page turns set VideoPos to 2 through the draw listener's onDPPageChange, and page 2
        // carries a quiz, so OnDPQuiz reaches the game with that position.
        activity.SwitchNextVideo();
        activity.SwitchNextVideo();
        assertEquals(2, activity.VideoPos);
        assertEquals("UnitySendMessage ATSDKComponent.OnDPQuiz({\"position\":2})", unity().get(1));
        // ReportResult answers through the QuizHandler stored by onDPQuiz, and the score shows on
        // the feed view.
        activity.ReportResult(80);
        assertEquals("quiz 2 score 80", video.getText().toString());
        activity.SwitchNextVideo();
        activity.SwitchNextVideo();
        // Page 4 carries an ad: it is reported as shown when the page is reached and as clicked on
        // the click, in that order.
        video.performClick();
        assertEquals(List.of("UnitySendMessage ATSDKComponent.OnDPAdShow({\"position\":4})",
                "UnitySendMessage ATSDKComponent.OnDPAdClicked({\"position\":4})"), unity().subList(2, 4));

        // Hiding turns off both the video view and the frame.
        activity.SetVideoFrameVisiable(false);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.GONE, videoFrame.getVisibility());
    }

    @Test
    public void offlineDeviceGetsInitFailAndNoWidget() {
        // With no active connection, the content SDK start fails, so the game gets InitFail and no
        // widget is built.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.DPHolderInit();
        startMediation();
        assertEquals(List.of("UnitySendMessage ATSDKComponent.InitDPCallback(InitFail)"), unity());
        assertNull(activity.dpWidget);
        assertEquals(0, videoFrame.getChildCount());
    }

    @Test
    public void onlyNetwork22SuccessStartsTheFeed() {
        activity.DPHolderInit();
        // Networks 16 and 21 get an app id and network 22 an empty one; no callback and no widget
        // follow, so success of the other networks alone does not start the feed.
        WindMillAd.sharedAds().setInitNetworkConfig(new WMNetworkConfig.Builder()
                .addInitConfig(new WMAdnInitConfig(16, "other-app"))
                .addInitConfig(new WMAdnInitConfig(21, "other-app"))
                .addInitConfig(new WMAdnInitConfig(22, ""))
                .build());
        startMediation();
        assertTrue(unity().isEmpty());
        assertNull(activity.dpWidget);
    }

    @Test
    public void callsBeforeWidgetOrQuizOnlyTouchTheFrame() {
        // Before any widget exists these calls touch only the frame: hiding works, VideoPos stays
        // 0 and nothing throws.
        activity.ReportResult(5);
        activity.SwitchNextVideo();
        activity.SetVideoFrameVisiable(false);
        assertEquals(View.GONE, videoFrame.getVisibility());
        assertEquals(0, activity.VideoPos);

        activity.DPHolderInit();
        startMediation();
        // Drains the start-up messages so that their posted work has run before the next calls.
        unity();
        // One page turn reaches a page without a quiz, so ReportResult has no handler to answer
        // and the view still shows the page.
        activity.SwitchNextVideo();
        activity.ReportResult(5);
        assertEquals("video 1", ((TextView) videoFrame.getChildAt(0)).getText().toString());
        assertNull(activity.QuizHandler);
    }
}
