// Stand-in for the OAID device-id SDK (its native part is the stand-in libmsaoaidsec). It answers
// from the device it runs on: the OAID is made once per device and kept, the VAID follows the
// device's ANDROID_ID, the AAID is made once per app and kept, and "limit ad tracking" is the
// device setting limit_ad_tracking.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_PARAM = 1008615;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null || listener == null) {
            return INIT_ERROR_PARAM;
        }
        SharedPreferences prefs = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        String oaid = keep(prefs, "oaid");
        String aaid = keep(prefs, "aaid_" + context.getPackageName());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String vaid = androidId == null ? "" : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        boolean limited = Settings.Global.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        listener.onSupport(new IdSupplier() {
            public boolean isSupported() {
                return true;
            }

            public boolean isLimited() {
                return limited;
            }

            public String getOAID() {
                return limited ? "" : oaid;
            }

            public String getVAID() {
                return vaid;
            }

            public String getAAID() {
                return aaid;
            }
        });
        return INIT_INFO_RESULT_OK;
    }

    private static String keep(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
