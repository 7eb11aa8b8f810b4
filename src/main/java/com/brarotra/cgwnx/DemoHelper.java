/*
 * Starts the OAID identifier SDK with this object as its listener, so the answer comes back later
 * through onSupport rather than from getDeviceIds. onSupport copies what the supplier reports into
 * an idsClass, turns it into JSON and sends it to the game object ATSDKComponent as
 * GetDeviceIdsCallback. The appId, appKey and flags given to this class appear only in the log
 * line.
 */
package com.brarotra.cgwnx;

import android.content.Context;
import android.util.Log;

import com.brarotra.cgwnx.utils.idsClass;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Asks the OAID SDK for the device's ids and sends them to the game as JSON.
 */
public class DemoHelper implements IIdentifierListener {
    private static final String TAG = "DemoHelper";
    private final String appId;
    private final String appKey;

    public DemoHelper(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void getDeviceIds(Context context, boolean enableImei, boolean enableGaid, boolean enableAppSetId, String licenseUrl) {
        Log.v(TAG, "XXXXXXXX  getDeviceIds appId = " + appId + " imei = " + enableImei + " gaid = " + enableGaid + " appSetId = " + enableAppSetId);
        int code = MdidSdkHelper.InitSdk(context, false, this);
        if (code != MdidSdkHelper.INIT_INFO_RESULT_OK) {
            Log.w(TAG, "XXXXXXXX  OAID SDK init failed = " + code);
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        idsClass ids = new idsClass();
        // A null supplier still produces a message, carrying whatever values idsClass holds by
        // default.
        if (supplier != null) {
            ids.support = supplier.isSupported();
            ids.limit = supplier.isLimited();
            ids.OAID = supplier.getOAID();
            ids.VAID = supplier.getVAID();
            ids.AAID = supplier.getAAID();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("OAID", ids.OAID);
            // OAID_New is not set from the supplier anywhere here, so it carries the idsClass
            // value.
            json.put("OAID_New", ids.OAID_New);
            json.put("VAID", ids.VAID);
            json.put("AAID", ids.AAID);
            json.put("support", ids.support);
            json.put("limit", ids.limit);
        } catch (Exception e) {
            Log.w(TAG, "XXXXXXXX  ids to json failed", e);
        }
        UnityPlayer.UnitySendMessage("ATSDKComponent", "GetDeviceIdsCallback", json.toString());
    }
}
