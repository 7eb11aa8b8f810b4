// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not
// rebuilt: this view only marks the activity that hosts the game, and UnitySendMessage logs what
// the game would receive, under the tag "Unity", so that runs and tests can read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
