/*
 * Tests the WeChat bridge through the OpenSDK's own request and reply paths. installWeChat
 * registers a package the SDK accepts as WeChat, sentToWeChat reads the request intent the SDK
 * started, and reply builds the intent WeChat would send back and launches WXEntryActivity with
 * it. The first app id WechatInit receives is kept in MainActivity.APP_ID. Login answers reach the
 * game object and method named in the request, while share answers end as a toast.
 */
package com.brarotra.cgwnx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.brarotra.cgwnx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Plays WeChat on this device: com.tencent.mm, signed with the certificate the SDK checks for. */
    private void installWeChat() throws Exception {
        // The signature is read by reflection from the SDK's own expected-signature field, so the
        // SDK's signature check on the installed package passes.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** The request the SDK handed on to WeChat. */
    private Bundle sentToWeChat() {
        // Each SDK request starts an activity in the WeChat package; the next one started is taken
        // and its extras are returned.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** WeChat's reply, as WeChat sends it to the app's WXEntryActivity. */
    private WXEntryActivity reply(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response fields under the keys that WXEntryActivity reads back
        // through the SDK.
        resp.toBundle(extras);
        // The extras repeat what the SDK checks on an incoming message: token key, content, SDK
        // version, sending package, and a _mmessage_checksum filled from a.b.a applied to that
        // same content, version and package.
        String content = "weixin://sendresp";
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        // Only create is run; the tests check that the entry activity finishes after handling the
        // reply.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    /**
     * A transaction is the type prefix followed by a millisecond time, which must fall between
     * before and the moment of the check.
     */
    private static void assertTransaction(String type, long before, String transaction) {
        assertTrue(transaction, transaction.startsWith(type));
        long millis = Long.parseLong(transaction.substring(type.length()));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
    }

    @Test
    public void loginGoesToWeChatAndItsAnswerToUnity() throws Exception {
        MainActivity activity = AppBridgeTest.start();
        // The first WechatInit runs before WeChat is installed yet still keeps wx-first; the
        // second call does not replace it, and after installation both checks pass.
        activity.WechatInit("wx-first");
        assertFalse(activity.IsWechatInstalled());
        installWeChat();
        activity.WechatInit("wx-second");
        assertEquals("wx-first", MainActivity.APP_ID);
        assertTrue(activity.IsWechatInstalled());
        assertTrue(activity.IsWechatAppSupportAPI());

        // Whatever the first argument holds, the request asks for snsapi_userinfo scope; the state
        // is passed through unchanged.
        activity.LoginWechat("ignored", "state-9", "LoginObj", "OnLogin");
        Bundle sent = sentToWeChat();
        // The request content names the app id kept by the first WechatInit.
        assertEquals("weixin://sendreq?appid=wx-first", sent.getString("_mmessage_content"));
        SendAuth.Req req = new SendAuth.Req(sent);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("state-9", req.state);

        // Each reply finishes WXEntryActivity and sends one message to LoginObj.OnLogin: the auth
        // code on ERR_OK, then a fixed text for denial and another for cancel, in that order.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL};
        for (int code : codes) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = code;
            resp.code = "auth-code-" + code;
            assertTrue(reply(resp).isFinishing());
        }
        assertEquals(java.util.Arrays.asList("auth-code-0", "用户拒绝授权", "用户取消授权"),
                AppBridgeTest.unity("LoginObj.OnLogin"));
    }

    @Test
    public void sharesGoToWeChatAndItsAnswerToasts() throws Exception {
        installWeChat();
        // This device gives the app no network (there is none here), so the SDK skips its online
        // check of a shared web page's address and hands the request on at once.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = null;
        MainActivity activity = AppBridgeTest.start();
        activity.WechatInit("wx-share");
        byte[] image = {1, 2, 3};
        byte[] thumb = {4, 5};
        // Taken before the shares so that each transaction's time can be bounded below.
        long before = System.currentTimeMillis();

        // The text goes into both the text object and the description, and the game object and
        // callback are stored in WXEntryActivity's static fields for the reply.
        activity.WXShareText(SendMessageToWX.Req.WXSceneSession, "come play", "ShareObj", "OnShare");
        SendMessageToWX.Req text = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
        assertEquals("come play", ((WXTextObject) text.message.mediaObject).text);
        assertEquals("come play", text.message.description);
        assertTransaction("text", before, text.transaction);
        assertEquals("ShareObj", WXEntryActivity.GameObjectName);
        assertEquals("OnShare", WXEntryActivity.CallBackFuncName);

        // Image bytes and thumbnail are passed on unchanged, and the transaction prefix is "img".
        activity.WXShareImage(SendMessageToWX.Req.WXSceneTimeline, image, thumb, "ShareObj", "OnShare");
        SendMessageToWX.Req img = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, img.scene);
        assertArrayEquals(image, ((WXImageObject) img.message.mediaObject).imageData);
        assertArrayEquals(thumb, img.message.thumbData);
        assertTransaction("img", before, img.transaction);

        // A web page share carries the URL, title, description and thumbnail; it replaces the
        // stored game object with WebObj.
        activity.WXShareWebPage(SendMessageToWX.Req.WXSceneFavorite, "https://example.com/p", "Title", "Text", thumb, "WebObj", "OnWeb");
        SendMessageToWX.Req web = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, web.scene);
        assertEquals("https://example.com/p", ((WXWebpageObject) web.message.mediaObject).webpageUrl);
        assertEquals("Title", web.message.title);
        assertEquals("Text", web.message.description);
        assertArrayEquals(thumb, web.message.thumbData);
        assertTransaction("webpage", before, web.transaction);
        assertEquals("WebObj", WXEntryActivity.GameObjectName);

        // A share reply with ERR_SENT_FAILED shows a toast whose text ends with the numeric error
        // code.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        assertTrue(reply(resp).isFinishing());
        assertEquals("分享结果:" + BaseResp.ErrCode.ERR_SENT_FAILED, ShadowToast.getTextOfLatestToast());
    }
}
