// Stand-in for the vivo SDK's native video view: start plays the video on the main looper (start,
// then completion; an error once released), pause reports a pause.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean released;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mediaListener == null) {
                return;
            }
            if (released) {
                mediaListener.onVideoError(new VivoAdError(402130, "video view is released"));
            } else {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompletion();
            }
        });
    }

    public void pause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        released = true;
    }
}
