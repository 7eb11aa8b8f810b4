// Part of the vivo SDK stand-in: the view an ad shows in. Its first time on screen, a click on it
// and a tap on its close button (its one child) go to the ad.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class VivoAdView extends FrameLayout {
    private boolean shown;

    public VivoAdView(Context context) {
        super(context);
        setOnClickListener(v -> onClicked());
        ImageView close = new ImageView(context);
        close.setOnClickListener(v -> onClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            onShown();
        }
    }

    protected abstract void onShown();

    protected abstract void onClicked();

    protected abstract void onClosed();
}
