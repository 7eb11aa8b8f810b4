/*
 * Checks MainActivity's start: after a full launch, the UnityPlayer is the first child of
 * frameLayout, videoFrame comes right after frameLayout under the same parent, and the application
 * reports the activity as its top activity. A launch intent carrying
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT makes the activity finish during create, before any of that
 * layout exists.
 */
package com.brarotra.cgwnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startsWithUnityPlayerBesideVideoFrame() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup frameLayout = activity.findViewById(com.unity3d.player.R.id.frameLayout);
        ViewGroup videoFrame = activity.findViewById(com.unity3d.player.R.id.videoFrame);
        assertTrue(frameLayout.getChildAt(0) instanceof UnityPlayer);
        ViewGroup root = (ViewGroup) frameLayout.getParent();
        assertSame(root, videoFrame.getParent());
        // videoFrame must be the sibling directly after frameLayout, not merely somewhere in the
        // same parent.
        assertEquals(root.indexOfChild(frameLayout) + 1, root.indexOfChild(videoFrame));
        assertSame(activity, app.getTopActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void instanceBroughtToFrontFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create is run, which is enough for the finish decision to be made.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        // frameLayout is absent, so the content view was never set before finishing.
        assertEquals(null, activity.findViewById(com.unity3d.player.R.id.frameLayout));
    }
}
