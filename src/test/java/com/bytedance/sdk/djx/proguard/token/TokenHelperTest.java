/*
 * Exercises TokenHelper, a process-wide singleton, under Robolectric. It covers loading a token
 * from the server or from the token prefs, refreshing it, saving a user through update, setting
 * the rec switch, and TimedCallback's reporting. Each test resets the singleton with freshHelper,
 * which drops the in-memory instance while the prefs keep what earlier calls stored. Outcomes are
 * read from the heard list that callbacks fill and from ShadowLog lines counted by logs. Server
 * answers arrive through the main looper, so a callback from the server path appears in heard only
 * after logs or an explicit idle has run.
 */
package com.bytedance.sdk.djx.proguard.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.proguard.bus.EventBus;
import com.bytedance.sdk.djx.proguard.core.RecSwitchChangedEvent;
import com.bytedance.sdk.djx.utils.SPHelper;
import com.bytedance.sdk.djx.utils.SPUtils;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TokenHelperTest {
    /**
     * Milliseconds in a day, 24*60*60*1000 = 86,400,000; used to place the "ti" pref a fractional
     * number of days ahead and as the "ti_min" value.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Callback outcomes in arrival order; tests compare it against exact lists, so entries from an
     * earlier phase must be cleared first.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void initContentSdk() {
        // DPSdk is initialised against the Robolectric application before the helper is created.
        DPSdk.init(RuntimeEnvironment.getApplication(), new DPSdkConfig.Builder().build());
        // tokenFetched is static, so building a new instance does not reset it; it is cleared here
        // because several tests assert it turns true.
        TokenHelper.tokenFetched.set(false);
        freshHelper();
    }

    /** A new process: the singleton starts again from what the prefs keep. */
    private static TokenHelper freshHelper() {
        try {
            Field f = TokenHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            // Setting the static field to null (owner null for a static field) makes the next
            // getInstance construct a new helper that must rebuild its state from the token prefs.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a renamed field, fails the test rather than silently
            // keeping the old singleton.
            throw new AssertionError(e);
        }
        // Log counts taken after this see only what the new instance logs, which is why the
        // restart phases can expect zero server fetches.
        ShadowLog.clear();
        return TokenHelper.getInstance();
    }

    /**
     * Appends name, the success flag and the error code if any, so cb("a") gives "atrue" on
     * success and "afalse5" for an error with code 5.
     */
    private TokenCallback cb(String name) {
        return (ok, err) -> heard.add(name + ok + (err == null ? "" : err.code));
    }

    /**
     * Runs all queued main-looper work first, so lines written by posted tasks exist, then counts
     * messages under tag that start with text; lines accumulate until freshHelper clears them.
     */
    private static long logs(String tag, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(text)).count();
    }

    private static void network(boolean on) {
        // Replaces the active network reported by the shadow ConnectivityManager with a Wi-Fi
        // network that is connected or disconnected; the failure tests expect code 5 while it is
        // off.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void firstLoadFetchesFromServerThenAnswersFromLocal() {
        TokenHelper helper = TokenHelper.getInstance();
        // On a fresh helper the test expects two server-success lines and both callbacks to
        // succeed in call order.
        helper.loadToken(cb("a"));
        helper.loadToken(cb("b"));
        assertEquals(2, logs("TokenHelper", "token success from server"));
        assertEquals(List.of("atrue", "btrue"), heard);
        assertTrue(TokenHelper.tokenFetched.get());
        String token = helper.getToken();
        assertNotNull(token);

        // After the simulated restart the callback still succeeds, no server line is logged, and
        // the token equals the one fetched before, so it came from the prefs.
        TokenHelper restarted = freshHelper();
        restarted.loadToken(cb("c"));
        assertEquals(List.of("atrue", "btrue", "ctrue"), heard);
        assertEquals(0, logs("TokenHelper", "token success from server"));
        assertEquals(token, restarted.getToken());
    }

    @Test
    public void refreshesWhenTokenNearExpiryOrDeviceIdNotReal() {
        // Each row is days ahead for "ti", the "did" value, and where the token should come from.
        // With "ti_min" at one day, 30 days ahead with did "1234567" stays local. Half a day
        // ahead, a null did, or a did starting "ouid_" or "uuid_" each force one server fetch.
        String[][] cases = {
                {"30", "1234567", "local"}, {"0.5", "1234567", "server"}, {"30", null, "server"},
                {"30", "ouid_77", "server"}, {"30", "uuid_77", "server"}};
        for (String[] c : cases) {
            // Prefs are written before freshHelper so the new instance starts from exactly this
            // row's state.
            SPUtils sp = SPHelper.getTokenSp();
            sp.put("tk", "stored");
            sp.put("ti", System.currentTimeMillis() + (long) (Double.parseDouble(c[0]) * DAY));
            sp.put("ti_min", DAY);
            sp.put("did", c[1]);
            TokenHelper helper = freshHelper();
            heard.clear();
            helper.loadToken(cb(""));
            boolean local = c[2].equals("local");
            // Checked before any idle: a local answer is delivered synchronously and a server
            // answer not yet; the row joined with commas names the failing case.
            assertEquals(String.join(",", c), local ? List.of("true") : List.of(), heard);
            // logs idles the main looper, so by the next assertion the server answer has arrived
            // as well.
            assertEquals(local ? 0 : 1, logs("TokenHelper", "token success from server"));
            assertEquals(List.of("true"), heard);
            // A local answer keeps the token "stored"; a server fetch replaces it.
            assertEquals(local, "stored".equals(helper.getToken()));
        }
    }

    @Test
    public void updateSavesUserAndTellsEveryone() {
        List<DJXUser> users = new ArrayList<>();
        TokenHelper helper = TokenHelper.getInstance();
        // The key "3_42" is expected to yield a user whose userId and ouid are both 42, the part
        // after the underscore, with loginType media and a non-null request id.
        helper.update("3_42", new IDJXService.IDJXCallback<DJXUser>() {
            @Override
            public void onSuccess(DJXUser user, DJXOthers others) {
                assertNotNull(others.requestId);
                users.add(user);
            }

            @Override
            public void onError(DJXError error) {
                heard.add("error" + error.code);
            }
        });
        // logs also idles the main looper, letting update's result reach the callback before users
        // and heard are checked.
        assertEquals(1, logs("UserManager", "token ready"));
        assertEquals(List.of(), heard);
        assertEquals(1, users.size());
        assertEquals("42", users.get(0).userId);
        assertEquals("42", users.get(0).ouid);
        assertEquals("media", users.get(0).loginType);
        assertTrue(TokenHelper.tokenFetched.get());
        assertEquals("3_42", helper.getUserKey());

        // After a restart, loading answers from the prefs, and the user key and media flag saved
        // by update are still there.
        TokenHelper restarted = freshHelper();
        restarted.loadToken(cb("b"));
        assertEquals(List.of("btrue"), heard);
        assertEquals("3_42", restarted.getUserKey());
        assertTrue(restarted.isMediaUser());
    }

    @Test
    public void code5RetriesOnceOtherErrorsReachCallbacks() {
        // Records into the same list cb uses, so ordering across both callback kinds can be
        // checked.
        IDJXService.IDJXCallback<DJXUser> user = new IDJXService.IDJXCallback<DJXUser>() {
            @Override
            public void onSuccess(DJXUser user, DJXOthers others) {
                heard.add("user");
            }

            @Override
            public void onError(DJXError error) {
                heard.add("error" + error.code);
            }
        };
        // Offline, the test expects two failure lines, the first attempt and one retry, yet a
        // single callback with code 5.
        network(false);
        TokenHelper.getInstance().loadToken(cb("a"));
        assertEquals(2, logs("TokenHelper", "token failure"));
        assertEquals(List.of("afalse5"), heard);

        heard.clear();
        // update on a fresh helper behaves the same way: two failure lines and one onError with
        // code 5.
        freshHelper().update("6_runner", user);
        assertEquals(2, logs("TokenHelper", "token failure"));
        assertEquals(List.of("error5"), heard);

        // With the network back, a malformed key gives code 2 with only one failure line for both
        // calls, so it is not retried. Both callers receive it, loadToken's callback first.
        network(true);
        heard.clear();
        TokenHelper helper = freshHelper();
        helper.update("not-a-key", user);
        helper.loadToken(cb("b"));
        assertEquals(1, logs("TokenHelper", "token failure"));
        assertEquals(List.of("bfalse2", "error2"), heard);
    }

    @Test
    public void setRecSwitchStoresAndPostsOrReportsFailure() {
        // The EventBus singleton outlives the test, so this listener is unregistered at the end.
        List<Object> events = new ArrayList<>();
        EventBus.IListener listener = events::add;
        EventBus.getInstance().register(listener);
        TokenHelper helper = TokenHelper.getInstance();
        // Online, setting false calls back with true, code -1 and a null message once the looper
        // runs, and posts one RecSwitchChangedEvent.
        helper.setRecSwitch(false, (ok, code, msg) -> heard.add(ok + " " + code + " " + msg));
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, setting true fails with code 5 and "network unavailable", posts nothing, and
        // leaves isRecSwitch and the "rs" pref false; the pref is read with default true, so false
        // shows it was written.
        network(false);
        helper.setRecSwitch(true, (ok, code, msg) -> heard.add(ok + " " + code + " " + msg));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getInstance().unregister(listener);

        assertEquals(List.of("true -1 null", "false 5 network unavailable"), heard);
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof RecSwitchChangedEvent);
        assertFalse(helper.isRecSwitch());
        assertFalse(SPHelper.getTokenSp().getBoolean("rs", true));
    }

    @Test
    public void timedCallbackReportsEachAnswerAndHandsItOn() {
        // Robolectric's clock moves only when told, so the 250 ms idle is the whole time between
        // wrap and both answers, and each report shows duration 250.
        TimedCallback<String> timed = TimedCallback.wrap(new IDJXService.IDJXCallback<String>() {
            @Override
            public void onSuccess(String data, DJXOthers others) {
                heard.add(data + others.requestId);
            }

            @Override
            public void onError(DJXError error) {
                heard.add(error.msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Each answer goes on to the wrapped callback and is logged once under EventReporter. A
        // success logs code 0, msg success, the request id and total 0; an error logs its code,
        // sub_code 0, its message and request id.
        timed.onSuccess("user", new DJXOthers().setRequestId("r1"));
        timed.onError(new DJXError(7, "denied", "r2"));
        assertEquals(List.of("userr1", "denied"), heard);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("EventReporter");
        assertEquals(2, reports.size());
        assertEquals("req_token service {\"duration\":250,\"code\":0,\"msg\":\"success\",\"req_id\":\"r1\",\"total\":0}",
                reports.get(0).msg);
        assertEquals("req_token service {\"duration\":250,\"code\":7,\"sub_code\":0,\"msg\":\"denied\",\"req_id\":\"r2\"}",
                reports.get(1).msg);
    }
}
