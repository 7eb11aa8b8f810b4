/*
 * Hosts the Unity player inside this activity's own layout and exposes public entry points for
 * WeChat login and sharing, analytics start-up, device and app info, RSA helpers, an ad-tips
 * overlay and an embedded draw-video widget. WeChat calls share wxAPI and APP_ID, so WechatInit
 * must run before any of them. The video widget is set up in a chain: DPHolderInit registers a
 * network listener, its success starts InitDPHolder, and a successful start runs initDrawWidget,
 * which builds dpWidget into videoFrame. Later view work is posted with runOnUiThread, and results
 * go back to Unity through UnityPlayer.UnitySendMessage.
 */
package com.brarotra.cgwnx;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPQuizHandler;
import com.bytedance.sdk.dp.IDPWidget;
import com.brarotra.cgwnx.utils.ChannelUtil;
import com.brarotra.cgwnx.utils.RSAUtil;
import com.brarotra.cgwnx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.velrilio.sdk.NativeAdUnitySupport;
import com.velrilio.sdk.WMAdnInitConfig;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WMNetworkInitListener;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;

import java.util.concurrent.CountDownLatch;

/**
 * Extends UnityPlayerActivity, so mUnityPlayer comes from the superclass; onCreate re-parents it
 * into this activity's own layout.
 */
public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "MainActivity";
    /**
     * Stays null until WechatInit runs; IsWechatInstalled, LoginWechat and the WX share methods
     * all dereference it without a check.
     */
    private IWXAPI wxAPI = null;
    /**
     * Static and set only by the first WechatInit call; LoginWechat registers with this stored id,
     * not with its own appid argument.
     */
    public static String APP_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView keeps a finishing duplicate instance from attaching
        // mUnityPlayer to a second layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果不是第一个activity，finish
            finish();
            return;
        }
        // The layout must provide both frameLayout and videoFrame; videoFrame is looked up later
        // by initDrawWidget, SetVideoFrameVisiable and UpdateVideoFrameSize.
        setContentView(com.unity3d.player.R.layout.activity_video_player);
        FrameLayout frameLayout = findViewById(com.unity3d.player.R.id.frameLayout);
        mUnityPlayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(mUnityPlayer);
        // Runs after the player view is attached; if the native library is missing,
        // System.loadLibrary throws UnsatisfiedLinkError and onCreate ends there.
        System.loadLibrary("msaoaidsec");
    }

    public boolean isPermissionGranted(String permission) {
        // True only when the result equals PERMISSION_GRANTED; a denied or unknown permission
        // gives false.
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, permission);
    }

    /**
     * Sends the launch event first, then does the full UMConfigure.init with the same key and
     * channel lookup that MyApplication used for preInit, passing "OF" as the default channel.
     */
    public void InitUMConfigure() {
        InitBDConvert();
        Log.v(TAG, "XXXXXXXX  InitUMConfigure = ");
        String OF_channel = ChannelUtil.GetChannelName(this, "OF");
        UMConfigure.init(this, "YOUR_UMENG_APPKEY"
                , OF_channel
                , UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void InitBDConvert() {
        // MyApplication turns off automatic launch events in its BDConvertConfig, so this explicit
        // call is what sends the launch event.
        BDConvert.INSTANCE.sendLaunchEvent(UnityPlayer.currentActivity);
    }

    public void WechatInit(String app_id) {
        // Later calls do nothing, even with a different id; the first app_id stays in both APP_ID
        // and wxAPI.
        if (null == wxAPI) {
            APP_ID = app_id;
            wxAPI = WXAPIFactory.createWXAPI(this, app_id);
            wxAPI.registerApp(app_id);
        }
    }

    public boolean IsWechatInstalled() {
        return wxAPI.isWXAppInstalled();
    }

    public void LoginWechat(String appid, String state, String GameObjectName, String CallBackFuncName) {
        // Registering again before each login is harmless and keeps APP_ID current on wxAPI.
        wxAPI.registerApp(APP_ID);
        Log.d("Unity", "进入登录环节");
        // These static fields on WXEntryActivity are overwritten by every login and share call, so
        // only the most recent caller's object and method names are kept.
        WXEntryActivity.GameObjectName = GameObjectName;
        WXEntryActivity.CallBackFuncName = CallBackFuncName;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        wxAPI.sendReq(req);
    }

    public void GetDeviceIds(boolean enableImei, boolean enableGaid, boolean enableAppSetId, String appId, String appKey) {
        // Delegates with an empty licenseUrl.
        GetDeviceIds(enableImei, enableGaid, enableAppSetId, appId, appKey, "");
    }

    public void GetDeviceIds(boolean enableImei, boolean enableGaid, boolean enableAppSetId, String appId, String appKey, String licenseUrl) {
        // Each call builds a fresh DemoHelper from appId and appKey and hands it this activity.
        DemoHelper demoHelper = new DemoHelper(appId, appKey);
        demoHelper.getDeviceIds(this, enableImei, enableGaid, enableAppSetId, licenseUrl);
    }

    public String GetDeviceIdLow() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and newer refuse the device id to apps without privileged phone access.
            return null;
        }
    }

    public int GetAppVersion() {
        // Stays 0 when the package lookup fails, so a 0 return means the version could not be
        // read.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public int GetDeviceVersion() {
        // Returns the platform API level, for example 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }

    public void WXShareText(int iTarget, String message, String GameObjectName, String CallBackFuncName) {
        WXEntryActivity.GameObjectName = GameObjectName;
        WXEntryActivity.CallBackFuncName = CallBackFuncName;
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = message;
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxTextObject;
        // The text is used both as the shared object and as the message description.
        wxMediaMessage.description = message;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //用于唯一标识一个请求
        req.transaction = BuildTransaction("text");
        //发送的数据对象
        req.message = wxMediaMessage;
        // iTarget is passed unchanged as the SendMessageToWX scene.
        req.scene = iTarget;
        //调用api接口，发送数据到微信
        wxAPI.sendReq(req);
    }

    public void WXShareImage(int iTarget, byte[] pData, byte[] pThumb, String GameObjectName, String CallBackFuncName) {
        WXEntryActivity.GameObjectName = GameObjectName;
        WXEntryActivity.CallBackFuncName = CallBackFuncName;
        // pData is the full image bytes; pThumb goes separately into thumbData as the preview.
        WXImageObject wxImageObject = new WXImageObject(pData);

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        wxMediaMessage.thumbData = pThumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //用于唯一标识一个请求
        req.transaction = BuildTransaction("img");
        //发送的数据对象
        req.message = wxMediaMessage;
        req.scene = iTarget;
        //调用api接口，发送数据到微信
        wxAPI.sendReq(req);
    }

    public void WXShareWebPage(int iTarget, String WebPageUrl, String title, String message, byte[] pThumb, String GameObjectName, String CallBackFuncName) {
        WXEntryActivity.GameObjectName = GameObjectName;
        WXEntryActivity.CallBackFuncName = CallBackFuncName;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = WebPageUrl;

        // This constructor sets the webpage as the message's media object, so mediaObject needs no
        // separate assignment.
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = message;
        wxMediaMessage.thumbData = pThumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //用于唯一标识一个请求
        req.transaction = BuildTransaction("webpage");
        //发送的数据对象
        req.message = wxMediaMessage;
        req.scene = iTarget;
        //调用api接口，发送数据到微信
        wxAPI.sendReq(req);
    }

    public boolean IsWechatAppSupportAPI() {
        return true;
    }

    static String BuildTransaction(String type) {
        // Appends the current millisecond count to the type, giving "img" followed by the millis;
        // a null type yields only the millis, and two calls of the same type in the same
        // millisecond get the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void MoveTaskToBack() {
        // Passing true moves the whole task to the back even when this activity is not the task
        // root.
        moveTaskToBack(true);
    }

    public void OpenOtherApk(String packageName) {
        // Null when the package has no launch activity or is not visible to this app, which leads
        // to the toast branch.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        // 检查是否存在 Intent
        if (null != intent) {
            // 使用 startActivity() 方法启动另一个应用程序
            startActivity(intent);
        } else {
            Toast.makeText(this, "应用未安装", Toast.LENGTH_SHORT).show();
        }
    }

    public String GetAndroidId() {
        // Reads the resolver of UnityPlayer.currentActivity rather than of this instance.
        return Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void ShowAdTips() {
        // Uses the default tip text and a top padding of 70.
        ShowAdTips("看视频赚钱更快哦，很快就可以提现啦", 70);
    }

    public void ShowAdTips(String text) {
        ShowAdTips(text, 70);
    }

    public void ShowAdTips(final String text, final int topPadding) {
        // Null or empty text returns before anything is posted to the UI thread.
        if (null == text || text.isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.v(TAG, "XXXXXXXX  TTAdSdk ShowAdTips");
                    int _topPadding = topPadding;
                    // Only 0 is replaced with the default 70; any other value, negative ones
                    // included, is passed through.
                    if (_topPadding == 0) {
                        _topPadding = 70;
                    }
                    Application application = UnityPlayer.currentActivity.getApplication();
                    MyApplication myApplication = null;
                    // getTopActivity exists only on MyApplication, so under any other Application
                    // class no tip is shown.
                    if (application instanceof MyApplication) {
                        myApplication = (MyApplication) application;
                    }
                    if (null == myApplication) {
                        return;
                    }
                    Activity topActivity = myApplication.getTopActivity();
                    // 如果当前的activity是主页，则不显示弹框
                    if (topActivity instanceof MainActivity) {
                        return;
                    }

                    // The tip is placed in the content view of the topmost tracked activity, not
                    // in this activity.
                    FrameLayout top_content = topActivity.findViewById(android.R.id.content);
                    if (null == top_content) {
                        return;
                    }
                    // The fixed id lets later calls find the same container; the first call
                    // creates it and later calls reuse it.
                    int id = 12345;
                    FrameLayout container = top_content.findViewById(id);
                    if (null == container) {
                        container = new FrameLayout(topActivity);
                        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        container.setId(id);
                        top_content.addView(container);
                    }

                    // Brings the container in front of the other content children so the tip draws
                    // on top.
                    container.bringToFront();
                    // A new AdTipsFragment is added on every call; nothing here removes earlier
                    // ones from the container.
                    AdTipsFragment adTipsFragment = new AdTipsFragment();
                    adTipsFragment.SetAdTipsText(text, _topPadding);
                    // 创建一个FragmentTransaction
                    FragmentTransaction transaction = topActivity.getFragmentManager().beginTransaction();

                    // 将你的Fragment添加到容器中
                    transaction.add(id, adTipsFragment);

                    // 提交事务
                    transaction.commit();
                } catch (Exception e) {
                    // Any failure in building or committing the tip is only printed, so the caller
                    // gets no error.
                    System.out.println("发生了异常2：" + e.getMessage());
                }
            }
        });
    }

    public static String GetChannelName(String defaultChannel) {
        // Static variant that resolves the channel against UnityPlayer.currentActivity, with
        // defaultChannel passed through.
        return ChannelUtil.GetChannelName(UnityPlayer.currentActivity, defaultChannel);
    }

    /**
     * wmHigh is an array so the Runnable can write into it. The calling thread waits until the
     * Runnable has run on the UI thread, so the method returns the container height, or -1.
     */
    public int GetNativeAdHigh() {
        final int[] wmHigh = {-1};
        final CountDownLatch written = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            public void run() {
                WMNativeAdContainer wmNativeAdContainer = NativeAdUnitySupport.getInstance().GetWmNativeContainer();
                if (null != wmNativeAdContainer) {
                    wmHigh[0] = wmNativeAdContainer.getHeight();
                }
                written.countDown();
            }
        });
        try {
            // If this is called on the UI thread, runOnUiThread runs the Runnable at once, so the
            // latch is already at zero and await returns right away.
            written.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns whatever wmHigh holds, -1 if
            // the Runnable has not written yet.
            Thread.currentThread().interrupt();
        }
        return wmHigh[0];
    }

    public boolean RSARegisterPublicKey(String Alias, String PublicKey) {
        try {
            // Any exception from RSAUtil turns into false, so the caller learns only whether
            // registration worked.
            RSAUtil.RegisterPublicKey(Alias, PublicKey);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean RSARegisterPrivateKey(String Alias, String PrivateKey) {
        try {
            RSAUtil.RegisterPrivateKey(Alias, PrivateKey);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public String RSAEncrypt(String publicKeyAlias, String srcMessage) {
        try {
            // RSAUtil takes the message first and the alias second, the reverse of this method's
            // parameters; any failure returns "".
            return RSAUtil.encrypt(srcMessage, publicKeyAlias);
        } catch (Exception e) {
            return "";
        }
    }

    public String RSADecrypt(String privateKeyAlias, String srcEncodedMessage) {
        try {
            // Same order swap as RSAEncrypt: encoded text first, alias second; failures return "".
            return RSAUtil.decrypt(srcEncodedMessage, privateKeyAlias);
        } catch (Exception e) {
            return "";
        }
    }

    public String RSAEncryptByKey(String publicKey, String srcMessage) {
        try {
            // Uses a key string directly instead of a registered alias; failures return "".
            return RSAUtil.encryptWithKey(srcMessage, publicKey);
        } catch (Exception e) {
            return "";
        }
    }

    public String RSADecryptByKey(String privateKey, String srcEncodedMessage) {
        try {
            // Key-string counterpart of RSADecrypt; failures return "".
            return RSAUtil.decryptWithPrivateKey(srcEncodedMessage, privateKey);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Null until initDrawWidget's Runnable has run; SetVideoFrameVisiable checks for null, while
     * SwitchNextVideo relies on its catch.
     */
    public IDPWidget dpWidget;
    public void DPHolderInit() {
        Log.v(TAG, "XXXXXXXX  DPHolderInit");
        // The network id configured here must match the id checked in onNetworkInitSuccess, or
        // InitDPHolder is never started.
        WindMillAd.sharedAds().setInitNetworkConfig(new WMNetworkConfig.Builder()
                .addInitConfig(new WMAdnInitConfig(22, "YOUR_ADN_APP_ID"))
                .build());

        WindMillAd.sharedAds().setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int networkId, Object config) {

            }

            @Override
            public void onNetworkInitSuccess(int networkId) {
                // Success for any other network id is ignored.
                if (22 == networkId) {
                    Log.v(TAG, "XXXXXXXX  onNetworkInitSuccess");
                    InitDPHolder();
                }
            }

            @Override
            public void onNetworkInitFailed(int networkId, int code, String message) {

            }
        });
    }

    /**
     * Public and not assigned in this class; ReportResult does nothing while it is null.
     */
    public IDPQuizHandler QuizHandler;

    public void InitDPHolder() {
        Log.v(TAG, "XXXXXXXX  InitDPHolder");
        // Uses the application context; onComplete decides between success and failure by asking
        // DPSdk.isStartSuccess, not by anything passed to it.
        DPHolder.init(UnityPlayer.currentActivity.getApplication(), new SimpleCallback() {
            @Override
            public void onComplete() {
                if (DPSdk.isStartSuccess()) {
                    Log.v(TAG, "XXXXXXXX  DPSdk.StartSuccess");
                    initDrawWidget();
                    // The widget build is only queued on the UI thread by initDrawWidget, so Unity
                    // may receive InitSuccess before dpWidget is set.
                    UnityPlayer.UnitySendMessage("ATSDKComponent", "InitDPCallback", "InitSuccess");
                } else {
                    Log.v(TAG, "XXXXXXXX  DPSdk.StartFail");
                    UnityPlayer.UnitySendMessage("ATSDKComponent", "InitDPCallback", "InitFail");
                }
            }
        });
    }


    private void initDrawWidget() {
        // The draw listener is given a back-reference to this activity below, before the widget is
        // built.
        DPDrawListenerCtrl drawListenerCtrl = new DPDrawListenerCtrl();
        DPAdListenerCtrl adListenerCtrl = new DPAdListenerCtrl();
        Log.v(TAG, "XXXXXXXX  initDrawWidget");
        DPWidgetDrawParams drawParam = DPWidgetDrawParams.obtain();
        drawParam.quizMode(1);
        drawParam.drawChannelType(1);
        drawParam.drawContentType(1);
        //隐藏频道
        drawParam.hideChannelName(true);
        // 隐藏画中画的x按钮
        drawParam.hideClose(true, null);
        // 将widget的回调设置给drawParam
        drawParam.listener(drawListenerCtrl);
        drawParam.adListener(adListenerCtrl);
        drawListenerCtrl.videoActivity = this;
        runOnUiThread(new Runnable() { // 确保 UI 操作在主线程执行
            public void run() {
                // Building and committing on the UI thread; the fragment replaces whatever
                // videoFrame held and starts hidden until SetVideoFrameVisiable(true).
                dpWidget = DPHolder.getInstance().buildDrawWidget(drawParam);
                Fragment fragment = dpWidget.getFragment2();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragment.setUserVisibleHint(false);
                fragment.onHiddenChanged(true);
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // activity has saved its state.
                transaction.replace(com.unity3d.player.R.id.videoFrame, fragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Public and not updated in this class; SwitchNextVideo moves the widget to VideoPos + 1.
     */
    public int VideoPos;

    /**
     * Showing or hiding updates the fragment's visibility hints and the frame together; GONE also
     * removes the frame from layout.
     */
    public void SetVideoFrameVisiable(boolean bShow) {
        Log.v(TAG, "XXXXXXXX  SetVideoFrameVisiable = " + bShow);
        runOnUiThread(new Runnable() { // 确保 UI 操作在主线程执行
            public void run() {
                try{
                    FrameLayout frameLayout = findViewById(com.unity3d.player.R.id.videoFrame);
                    Fragment fragment = null;
                    if (null != dpWidget)
                    {
                        fragment = dpWidget.getFragment2();
                    }
                    if (bShow) {
                        if (null != fragment) {
                            fragment.setUserVisibleHint(true);
                            fragment.onHiddenChanged(false);
                        }
                        frameLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (null != fragment) {
                            fragment.setUserVisibleHint(false);
                            fragment.onHiddenChanged(true);
                        }
                        frameLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println("发生了异常2：" + e.getMessage());
                }
            }
        });

    }

    /**
     * Coordinates arrive as Y, X, width, height; X, Y and width are truncated while height is
     * rounded, so fW 10.7 gives 10 and fH 10.7 gives 11.
     */
    public void UpdateVideoFrameSize(final float fY, final float fX, final float fW, final float fH) {
        runOnUiThread(new Runnable() { // 确保 UI 操作在主线程执行
            public void run() {
                try {
                    FrameLayout frameLayout = findViewById(com.unity3d.player.R.id.videoFrame);
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    // Only margin-capable layout params are changed; with any other kind the call
                    // leaves the frame unchanged.
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.setMarginStart((int)fX); // 设置左边距
                        marginLayoutParams.topMargin = (int)fY; // 设置上边距
                        marginLayoutParams.width = (int)fW;
                        marginLayoutParams.height = Math.round(fH);
                        frameLayout.setLayoutParams(marginLayoutParams);
                    }
                } catch (Exception e) {
                    System.out.println("发生了异常：" + e.getMessage());
                }
            }
        });
    }

    public void SwitchNextVideo() {
        runOnUiThread(new Runnable() { // 确保 UI 操作在主线程执行
            public void run() {
                try {
                    // If dpWidget is still null, the NullPointerException lands in the catch and
                    // is only printed.
                    dpWidget.setCurrentPage(VideoPos+1);
                } catch (Exception e) {
                    System.out.println("发生了异常2：" + e.getMessage());
                }
            }
        });
    }
    public void ReportResult(int score) {
        // Scores reported before QuizHandler is set are dropped.
        if (null == QuizHandler) {
            return;
        }
        QuizHandler.reportResult(score);
    }
}
