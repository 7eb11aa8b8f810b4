package com.brarotra.cgwnx;

import android.util.Log;

import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPQuizHandler;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.Map;

/**
 * The draw widget's listener: keeps MainActivity.VideoPos at the page shown, and hands a quiz's
 * handler to MainActivity.QuizHandler, telling the game so that it can ask the player.
 */
public class DPDrawListenerCtrl extends IDPDrawListener {
    private static final String TAG = "DPDrawListenerCtrl";
    public MainActivity videoActivity;

    @Override
    public void onDPPageChange(int position) {
        Log.v(TAG, "XXXXXXXX  onDPPageChange = " + position);
        if (null != videoActivity) {
            videoActivity.VideoPos = position;
        }
    }

    @Override
    public void onDPQuiz(IDPQuizHandler handler, Map<String, Object> quiz) {
        Log.v(TAG, "XXXXXXXX  onDPQuiz");
        if (null != videoActivity) {
            videoActivity.QuizHandler = handler;
        }
        UnityPlayer.UnitySendMessage("ATSDKComponent", "OnDPQuiz", new JSONObject(quiz).toString());
    }
}
