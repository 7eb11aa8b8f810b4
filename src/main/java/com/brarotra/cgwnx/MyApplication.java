/*
 * Configures the conversion SDK with automatic launch events off and pre-initialises UMConfigure
 * at process start, leaving the full init and the launch event to MainActivity. It also registers
 * itself for activity lifecycle callbacks and keeps created activities in a stack, which
 * MainActivity.ShowAdTips reads through getTopActivity to find where to show tips.
 */
package com.brarotra.cgwnx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.brarotra.cgwnx.utils.ChannelUtil;
import com.umeng.commonsdk.UMConfigure;

import java.util.Stack;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyApplication";
    @Override
    public void onCreate() {
        super.onCreate();
        BDConvertConfig configuration = new BDConvertConfig();
        //设置是否自动部分事件
        configuration.setAutoSendLaunchEvent(false);
        BDConvert.INSTANCE.init(this, configuration);

        // 在Application的onCreate方法中调用UMConfigure.preInit进行预初始化
        String OF_channel = ChannelUtil.GetChannelName(this, "OF");
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APPKEY", OF_channel);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Holds activities in creation order; the top is the latest created activity still alive, not
     * necessarily the one resumed.
     */
    private Stack<Activity> activityStack = new Stack<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.v(TAG, "XXXXXXXX  MyApplication onActivityCreated = " + activity.getLocalClassName());
        activityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.v(TAG, "XXXXXXXX  MyApplication onActivityDestroyed = " + activity.getLocalClassName());
        // remove by object works even when an activity below the top is destroyed first.
        activityStack.remove(activity);
    }

    public Activity getTopActivity() {
        if (!activityStack.isEmpty()) {
            // Returns null when no tracked activity is alive.
            return activityStack.peek();
        }
        return null;
    }
}
