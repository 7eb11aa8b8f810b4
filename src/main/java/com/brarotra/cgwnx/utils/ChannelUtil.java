/*
 * Works out the distribution channel name by asking three channel readers in a fixed order of
 * priority and falling back to a default when none reports one.
 */
package com.brarotra.cgwnx.utils;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class ChannelUtil {
    public static final String UMAPPID_TEST = "YOUR_UMENG_APPKEY_TEST";
    public static final String UMAPPID = "YOUR_UMENG_APPKEY";
    /**
     * The first reader that returns a non-null, non-empty value wins, so a channel from HumeSDK
     * hides any from TurboHelper or ChannelReaderUtil. A null or empty default becomes "OF".
     */
    public static String GetChannelName(Context context, String defaultChannel) {
        if (defaultChannel == null || defaultChannel.isEmpty()) {
            defaultChannel = "OF";
        }

        String fchannel = HumeSDK.getChannel(context);
        if (fchannel != null && !fchannel.isEmpty()) {
            return fchannel;
        }
        fchannel = TurboHelper.getChannel(context);
        if (fchannel != null && !fchannel.isEmpty()) {
            return fchannel;
        }
        fchannel = ChannelReaderUtil.getChannel(context);
        if (fchannel != null && !fchannel.isEmpty()) {
            return fchannel;
        }
        return defaultChannel;
    }
}
