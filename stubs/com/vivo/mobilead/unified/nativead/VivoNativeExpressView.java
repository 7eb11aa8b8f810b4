// Stand-in for the vivo SDK's rendered express view: on screen it reports its showing and starts
// its video; clicks and its close button (its one child) reach the listener; pause and resume
// reach the media listener. Bidding notices go to the inventory.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.VivoAdView;

public class VivoNativeExpressView extends VivoAdView {
    private final String positionId;
    private final int price;
    private final UnifiedVivoNativeExpressAdListener listener;
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, String positionId, int price, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.positionId = positionId;
        this.price = price;
        this.listener = listener;
    }

    public int getPrice() {
        return price;
    }

    public void sendWinNotification(int price) {
        AdInventory.win(positionId, price);
    }

    public void sendLossNotification(int reason, int price) {
        AdInventory.loss(positionId, reason, price);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    protected void onShown() {
        listener.onAdShow(this);
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    protected void onClicked() {
        listener.onAdClick(this);
    }

    @Override
    protected void onClosed() {
        listener.onAdClose(this);
    }

    public void pause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void resume() {
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    /** Takes the view off the screen. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
