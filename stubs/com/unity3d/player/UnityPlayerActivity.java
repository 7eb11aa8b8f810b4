// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity): it makes
// the player view in onCreate, as the engine does, and nothing more.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }
}
