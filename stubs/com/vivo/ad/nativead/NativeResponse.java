// Stand-in for one vivo self-render native ad: its material (set by the host), its price and its
// binding: once its container is on screen it reports its showing, and a click on its click view
// or video view reaches the listener. Bidding notices go to the inventory.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeResponse {
    private final String positionId;
    private final int price;
    private final NativeAdListener listener;
    private String title;
    private String desc;
    private String iconUrl;
    private List<String> imgUrl;
    private int materialMode;
    private int adType;
    private int appStatus;
    private AppElement appMiitInfo;
    private Bitmap adLogo;
    private String adMarkUrl;
    private ClosePosition closePosition;
    private boolean shown;

    public NativeResponse(String positionId, int price, NativeAdListener listener) {
        this.positionId = positionId;
        this.price = price;
        this.listener = listener;
    }

    public NativeResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    public NativeResponse setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public NativeResponse setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public NativeResponse setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public NativeResponse setMaterialMode(int materialMode) {
        this.materialMode = materialMode;
        return this;
    }

    public NativeResponse setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public NativeResponse setAPPStatus(int appStatus) {
        this.appStatus = appStatus;
        return this;
    }

    public NativeResponse setAppMiitInfo(AppElement appMiitInfo) {
        this.appMiitInfo = appMiitInfo;
        return this;
    }

    public NativeResponse setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
        return this;
    }

    public NativeResponse setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public AppElement getAppMiitInfo() {
        return appMiitInfo;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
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

    /**
     * The layout parameters are ignored and no logo view is added in this stub, unlike the vivo
     * SDK, where this call places the ad logo in the bound container.
     */
    public void bindLogoView(FrameLayout.LayoutParams logoParams) {
    }

    public void bindCloseView(ClosePosition closePosition) {
        this.closePosition = closePosition;
    }

    public ClosePosition getClosePosition() {
        return closePosition;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        for (View view : new View[]{clickView, videoView}) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(this));
            }
        }
        if (container == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            show();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void show() {
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }
}
