// Stand-in for the mediation SDK helper library's client metadata: the context the SDK was started with.
package com.czhj.sdk.common;

import android.content.Context;

import com.velrilio.sdk.WindMillAd;

public class ClientMetadata {
    private static final ClientMetadata INSTANCE = new ClientMetadata();

    public static ClientMetadata getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return WindMillAd.sharedAds().getContext();
    }
}
