package com.brarotra.cgwnx;

import com.bytedance.sdk.dp.IDPAdListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.Map;

/**
 * The draw widget's ad listener: passes the feed's ad events on to the game.
 */
public class DPAdListenerCtrl extends IDPAdListener {
    @Override
    public void onDPAdShow(Map<String, Object> ad) {
        UnityPlayer.UnitySendMessage("ATSDKComponent", "OnDPAdShow", new JSONObject(ad).toString());
    }

    @Override
    public void onDPAdClicked(Map<String, Object> ad) {
        UnityPlayer.UnitySendMessage("ATSDKComponent", "OnDPAdClicked", new JSONObject(ad).toString());
    }
}
