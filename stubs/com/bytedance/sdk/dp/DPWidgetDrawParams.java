// Stand-in for the short-video content SDK's draw-widget params: keeps what the widget reads, the
// quiz mode and the listeners. The placeholder has no channels and no close button, so their
// settings are not kept.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    int quizMode;
    IDPDrawListener listener;
    IDPAdListener adListener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams quizMode(int quizMode) {
        this.quizMode = quizMode;
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int drawChannelType) {
        return this;
    }

    public DPWidgetDrawParams drawContentType(int drawContentType) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
