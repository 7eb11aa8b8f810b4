/*
 * Returns the app's first install time in whole seconds as text, and falls back to the current
 * time in seconds when the package lookup throws.
 */
package com.velrilio.sdk.tracking;

import android.content.Context;

public class AppInstallUtil
{

    /**
     * 应用首次安装的时间
     */
    public static String getFirstInstallTime(Context context)
    {
        String firstInstallTime = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            firstInstallTime = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName() , 0).firstInstallTime/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstInstallTime;
    }

}
