/*
 * Robolectric tests of the MainActivity methods the game calls: channel name, device and app info,
 * OAID ids, RSA helpers, task and app switching, ad tips and native ad height. start launches a
 * MainActivity through its full lifecycle. unity reads back what the game received from the lines
 * the Unity player logs under tag Unity. apk points the application's sourceDir at a temporary
 * zip, so the channel readers see chosen marks.
 */
package com.brarotra.cgwnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.velrilio.sdk.NativeAdUnitySupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppBridgeTest {
    /**
     * The application built from the manifest; apk edits its ApplicationInfo, and one test runs
     * its onCreate again.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start, resume and makes the activity visible, so callers get a fully
     * launched activity.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the game received on target ("Object.Method"), read from the Unity player's log. */
    static List<String> unity(String target) {
        List<String> got = new ArrayList<>();
        // Log lines read "UnitySendMessage Obj.Method(payload)"; the prefix and the closing
        // parenthesis are cut away, so "UnitySendMessage LoginObj.OnLogin(auth-code-0)" with
        // target LoginObj.OnLogin yields "auth-code-0".
        String head = "UnitySendMessage " + target + "(";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(head)) {
                got.add(item.msg.substring(head.length(), item.msg.length() - 1));
            }
        }
        return got;
    }

    /** Makes the installed APK carry the given channel marks (null: no mark). */
    private void apk(String hume, String kwai, String comment) throws Exception {
        // Each call writes a new temporary zip, removed when the JVM exits.
        File file = File.createTempFile("app", ".apk");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // An empty classes.dex entry is written first so the zip holds at least one entry even
            // when no mark is given; ZipOutputStream refuses to close an archive with no entries.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            String[][] marks = {{"META-INF/hume_channel", hume}, {"META-INF/kwai_channel", kwai}};
            for (String[] mark : marks) {
                // A null mark leaves its entry out, while an empty string writes an empty entry;
                // channelReadersInOrderThenDefault relies on the difference.
                if (mark[1] != null) {
                    zip.putNextEntry(new ZipEntry(mark[0]));
                    zip.write(mark[1].getBytes("UTF-8"));
                }
            }
            // The zip comment carries the third kind of mark, for example "channel=vas-1"; null
            // writes no comment.
            zip.setComment(comment);
        }
        // GetChannelName reads whatever file sourceDir names at call time, so each apk call
        // changes its answer immediately.
        app.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void initUMConfigureSendsLaunchEventAndUsesTheChannel() throws Exception {
        // Only a kwai mark is present, so the channel readers fall through to it.
        apk(null, "kwai-7", null);
        app.onCreate(); // the app starts again, now from an APK with a Kwai mark
        assertEquals("kwai-7", UMConfigure.sChannel);
        MainActivity activity = start();
        activity.InitUMConfigure();
        // Only the newest BDConvert line is checked, since earlier starts of the app may already
        // have logged their own lines.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("BDConvert");
        assertEquals("launch event MainActivity", events.get(events.size() - 1).msg);
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("kwai-7", UMUtils.getChannel(activity));
    }

    @Test
    public void channelReadersInOrderThenDefault() throws Exception {
        // The activity starts before any marks are written; the marks are read on each call, not
        // at start.
        start();
        apk("hume-1", "kwai-1", "channel=vas-1");
        // All three marks are present and the hume mark comes first.
        assertEquals("hume-1", MainActivity.GetChannelName("dflt"));
        // An empty hume mark counts as none, so the kwai mark wins.
        apk("", "kwai-1", "channel=vas-1");
        assertEquals("kwai-1", MainActivity.GetChannelName("dflt"));
        // With neither file mark, the value after "channel=" in the zip comment is used.
        apk(null, null, "channel=vas-1");
        assertEquals("vas-1", MainActivity.GetChannelName("dflt"));
        // A comment without the "channel=" prefix gives no channel, so the caller's default comes
        // back.
        apk(null, null, "signed");
        assertEquals("dflt", MainActivity.GetChannelName("dflt"));
        // An empty or null default is itself replaced by OF.
        assertEquals("OF", MainActivity.GetChannelName(""));
        assertEquals("OF", MainActivity.GetChannelName(null));
        // An APK path that cannot be opened also yields the default rather than an exception.
        app.getApplicationInfo().sourceDir = new File("missing.apk").getAbsolutePath();
        assertEquals("dflt", MainActivity.GetChannelName("dflt"));
    }

    @Test
    public void deviceAndAppInfo() {
        MainActivity activity = start();
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertNull(activity.GetDeviceIdLow()); // no phone access: the platform refuses the id
        // The shadow's own phone-state check and the app-level permission are both granted before
        // a device id is set.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        // Editing the package manager's stored package info is what GetAppVersion reads back as
        // 42.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 42;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        assertEquals("861234567890123", activity.GetDeviceIdLow());
        assertEquals(42, activity.GetAppVersion());
        // GetDeviceVersion reports the API level Robolectric runs at.
        assertEquals(RuntimeEnvironment.getApiLevel(), activity.GetDeviceVersion());
        assertEquals("a1b2c3", activity.GetAndroidId());
        assertTrue(activity.isPermissionGranted(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void deviceIdsReachUnityAsJson() throws Exception {
        MainActivity activity = start();
        // The call without a license URL and the call with one must each send exactly one
        // callback, with identical JSON.
        activity.GetDeviceIds(true, false, false, "app-id", "app-key");
        activity.GetDeviceIds(true, true, true, "app-id", "app-key", "https://example.com/license");
        List<String> sent = unity("ATSDKComponent.GetDeviceIdsCallback");
        assertEquals(2, sent.size());
        JSONObject ids = new JSONObject(sent.get(0));
        // Each of the six keys that DemoHelper.onSupport writes must be present.
        for (String key : new String[] {"OAID", "OAID_New", "VAID", "AAID", "support", "limit"}) {
            assertTrue(key, ids.has(key));
        }
        assertEquals(sent.get(0), sent.get(1));
    }

    @Test
    public void rsaRoundTripsAndFailures() throws Exception {
        MainActivity activity = start();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024-bit keys mean one RSA block holds at most 128 bytes, which bounds how long a
        // single-block plaintext can be below.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // Keys are passed as Base64 of their standard encodings (X.509 for the public key, PKCS#8
        // for the private one), the form both the register and ByKey methods parse.
        String pub = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String priv = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());

        // Registered keys are stored under a name, here "game", which RSAEncrypt and RSADecrypt
        // look up.
        assertTrue(activity.RSARegisterPublicKey("game", pub));
        assertTrue(activity.RSARegisterPrivateKey("game", priv));
        String cipher = activity.RSAEncrypt("game", "score=100");
        // Every failure below returns an empty string, so a non-empty result is the only sign of
        // success.
        assertNotEquals("", cipher);
        assertEquals("score=100", activity.RSADecrypt("game", cipher));
        // The ByKey pair takes keys directly, with no registration.
        assertEquals("token", activity.RSADecryptByKey(priv, activity.RSAEncryptByKey(pub, "token")));

        // An unregistered name returns an empty string instead of throwing.
        assertEquals("", activity.RSAEncrypt("unknown", "x"));
        assertEquals("", activity.RSADecrypt("unknown", cipher));
        assertFalse(activity.RSARegisterPublicKey("bad", "not a key"));
        // A public key offered as a private key is refused.
        assertFalse(activity.RSARegisterPrivateKey("bad", pub));
        assertEquals("", activity.RSAEncryptByKey("not a key", "x"));
        // A bad ciphertext returns empty and leaves the registered key working, as the next line
        // checks.
        assertEquals("", activity.RSADecrypt("game", "AAAA"));
        assertEquals("score=100", activity.RSADecrypt("game", cipher));
        // A 200-character plaintext is longer than one 1024-bit block can carry, so encryption
        // returns empty, and the following line shows the key still works.
        assertEquals("", activity.RSAEncrypt("game", new String(new char[200])));
        assertEquals("score=100", activity.RSADecrypt("game", activity.RSAEncrypt("game", "score=100")));
        assertEquals("", activity.RSADecryptByKey(priv, "not base64"));

        // Registering under "game" again replaces both keys: the old ciphertext no longer
        // decrypts, while text encrypted with the new public key opens with the new private key
        // passed directly.
        KeyPair next = generator.generateKeyPair();
        assertTrue(activity.RSARegisterPublicKey("game", Base64.getEncoder().encodeToString(next.getPublic().getEncoded())));
        assertTrue(activity.RSARegisterPrivateKey("game", Base64.getEncoder().encodeToString(next.getPrivate().getEncoded())));
        assertEquals("", activity.RSADecrypt("game", cipher));
        assertEquals("score=100", activity.RSADecryptByKey(
                Base64.getEncoder().encodeToString(next.getPrivate().getEncoded()), activity.RSAEncrypt("game", "score=100")));
    }

    @Test
    public void moveTaskToBackAndOpenOtherApk() {
        MainActivity activity = start();
        activity.MoveTaskToBack();
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // A package with no launch intent makes OpenOtherApk show a toast and start nothing.
        activity.OpenOtherApk("com.example.absent");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An activity with a MAIN/LAUNCHER filter gives the package a launch intent, which
        // OpenOtherApk then starts.
        ComponentName game = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        activity.OpenOtherApk("com.example.other");
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void adTipsOverNewestNonMainActivity() {
        MainActivity activity = start();
        // ShowAdTips posts its work to the main looper, so the looper is idled before checking;
        // 12345 is the id the tests look the tips container up by.
        activity.ShowAdTips("main is on top");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(12345));

        // With another activity on top, an empty text still adds nothing.
        Activity ad = Robolectric.buildActivity(Activity.class).setup().get();
        activity.ShowAdTips("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad.findViewById(12345));

        // Three calls stack three tips in one container: a padding of 0 falls back to 70, an
        // explicit 25 is kept, and the no-argument form uses the built-in default text with a
        // padding of 70.
        activity.ShowAdTips("watch to earn", 0);
        activity.ShowAdTips("second", 25);
        activity.ShowAdTips();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ad.findViewById(android.R.id.content);
        // The container is added to the ad activity's content view once, not once per tip.
        assertEquals(1, content.getChildCount());
        ViewGroup box = ad.findViewById(12345);
        assertEquals(3, box.getChildCount());
        TextView first = (TextView) box.getChildAt(0);
        assertEquals("watch to earn", first.getText().toString());
        assertEquals(70, first.getPaddingTop());
        assertEquals(25, box.getChildAt(1).getPaddingTop());
        assertEquals("看视频赚钱更快哦，很快就可以提现啦", ((TextView) box.getChildAt(2)).getText().toString());
        assertEquals(70, box.getChildAt(2).getPaddingTop());
    }

    @Test
    public void nativeAdHeightOrMinusOne() throws Exception {
        MainActivity activity = start();
        NativeAdUnitySupport support = NativeAdUnitySupport.getInstance();
        // With no native ad shown, the height is -1.
        support.destroyNativeAd();
        assertEquals(-1, activity.GetNativeAdHigh());
        // The ad is shown at height 240; idling lets its main-thread work run.
        support.showNativeAd(activity, 240);
        shadowOf(Looper.getMainLooper()).idle();
        int[] fromGame = {0};
        // The game calls GetNativeAdHigh from its own thread, and the call depends on work run on
        // the main looper, so the loop keeps idling that looper in 10 ms join steps until the
        // thread ends.
        Thread unityThread = new Thread(() -> fromGame[0] = activity.GetNativeAdHigh());
        unityThread.start();
        while (unityThread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            unityThread.join(10);
        }
        assertEquals(240, fromGame[0]);
    }
}
