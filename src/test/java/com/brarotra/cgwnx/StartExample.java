/*
 * Runs as a JUnit test with no assertions: each step prints its result, and a failing call shows
 * only as an exception ending the run. After the calls, every line the Unity player logged under
 * tag Unity is printed, showing what the game would have received, such as the device-ids JSON.
 */
package com.brarotra.cgwnx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * Starts the app as Android would (MyApplication, then MainActivity, from the manifest) and plays
 * the game's part for a few bridge calls, printing what comes back.
 * Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty default is replaced by OF when no channel mark is found.
        System.out.println("GetChannelName(\"\") = " + MainActivity.GetChannelName(""));
        System.out.println("GetAppVersion() = " + game.GetAppVersion());
        System.out.println("GetDeviceVersion() = " + game.GetDeviceVersion());

        // The ids are not returned here; they appear as a GetDeviceIdsCallback line in the Unity
        // log printed at the end.
        game.GetDeviceIds(false, false, false, "demo-app-id", "demo-app-key");

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        game.RSARegisterPublicKey("server", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        game.RSARegisterPrivateKey("server", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
        // An empty string here would mean encryption failed, since the RSA helpers report failure
        // that way.
        String cipher = game.RSAEncrypt("server", "hello from the game");
        System.out.println("RSAEncrypt(\"server\", ...) = " + cipher);
        System.out.println("RSADecrypt(\"server\", ...) = " + game.RSADecrypt("server", cipher));

        // An ad's activity comes on top of the game; the tip shows over it.
        Activity ad = Robolectric.buildActivity(Activity.class).setup().get();
        // The no-argument form adds its default tip over the newest activity, the ad, once the
        // main looper is idled; the first child of the container with id 12345 is that tip.
        game.ShowAdTips();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = (TextView) ((ViewGroup) ad.findViewById(12345)).getChildAt(0);
        System.out.println("ShowAdTips() shows \"" + tip.getText() + "\", top padding " + tip.getPaddingTop());

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity: " + item.msg);
        }
    }
}
