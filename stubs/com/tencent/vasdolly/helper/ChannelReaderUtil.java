// Stand-in for the VasDolly channel reader: reads the channel mark from the installed APK, here the
// zip comment "channel=NAME"; null when the file or mark is missing.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    private static final String MARK = "channel=";

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            if (comment == null || !comment.startsWith(MARK)) {
                return null;
            }
            return comment.substring(MARK.length()).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
