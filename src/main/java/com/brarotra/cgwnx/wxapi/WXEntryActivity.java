/*
 * Receives the results that the WeChat SDK returns after the app starts a login or share, and
 * passes login outcomes on to Unity. Each intent is handed to IWXAPI, which calls back onReq or
 * onResp. The activity finishes after handling any response.
 */
package com.brarotra.cgwnx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brarotra.cgwnx.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

/**
 * 微信回调activity
 */
public class WXEntryActivity  extends Activity implements IWXAPIEventHandler {
    /**
     * Static and public, so they can be changed before a login starts to send the callback to
     * another Unity object or method.
     */
    public static String GameObjectName = "WeChatComponent";        // 回调对象
    public static String CallBackFuncName = "LogonCallback";    // C# 回调函数名
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built from MainActivity.APP_ID, so that value must be set before
        // WeChat launches this activity.
        if(api == null) {
            Log.d("Unity", "OOOOOOOOOOO = " + MainActivity.APP_ID);
            api = WXAPIFactory.createWXAPI(this, MainActivity.APP_ID);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one. This relies on api
        // having been set in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("Unity", baseReq.getType() + "====");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("Unity", baseResp.getType() + "====" + baseResp.errCode);
        int type = baseResp.getType();
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // On success Unity receives the authorization code. On denial or cancellation it
                // receives a short text message through the same callback, so the C# side must
                // tell a code from a message. Any other error code sends nothing to Unity.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    Toast.makeText(this, "微信登录成功", Toast.LENGTH_SHORT).show();
                    // 回调 C# 函数
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, ((SendAuth.Resp) baseResp).code);

                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "用户拒绝授权");

                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show();
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "用户取消授权");
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // Share results only show the raw error code in a toast and are not passed to
                // Unity.
                Toast.makeText(this, "分享结果:" + baseResp.errCode, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Finishes after every response, including types this switch ignores.
        finish();
    }
}
