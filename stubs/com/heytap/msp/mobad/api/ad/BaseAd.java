// Shared part of the OPPO ad SDK stand-in's ads: a placement answered on the main looper from
// MobAdManager's inventory, the eCPM of its fill, the ad's views, and the bid price and ranking
// results the app reports, which are logged under the tag "MobAd".
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.MobAdManager;

public abstract class BaseAd {
    static final String TAG = "MobAd";
    final Context context;
    final String placementId;
    MobAdManager.Fill fill;
    boolean destroyed;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public int getECPM() {
        return fill != null ? fill.ecpm : 0;
    }

    public void setBidECPM(int price) {
        Log.i(TAG, placementId + " setBidECPM " + price);
    }

    public void notifyRankWin(int price) {
        Log.i(TAG, placementId + " notifyRankWin " + price);
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        Log.i(TAG, placementId + " notifyRankLoss " + reason + " " + winner + " " + price);
    }

    public void destroyAd() {
        destroyed = true;
    }

    /** Answers a load on the main looper: onFill when the placement is in the inventory, else no fill. */
    void request(Runnable onFill, Failure onNoFill) {
        fill = null;
        post(() -> {
            MobAdManager.Fill found = MobAdManager.getInstance().getFill(placementId);
            if (destroyed) {
                return;
            }
            if (found == null) {
                onNoFill.onFailed(MobAdManager.CODE_NO_FILL, "no fill for " + placementId);
            } else {
                fill = found;
                onFill.run();
            }
        });
    }

    interface Failure {
        void onFailed(int code, String message);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Runs the action when the view is on screen: now, or when it is first attached. */
    static void whenAttached(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** An ad view: on screen it runs onShow, a click runs onClick, and its close child (child 0) onClose. */
    static FrameLayout adView(Context context, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        if (onShow != null) {
            whenAttached(view, onShow);
        }
        view.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            View close = new View(context);
            close.setOnClickListener(v -> {
                remove(view);
                onClose.run();
            });
            view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /** Puts a full-screen ad's view over the activity's content (none when the context is no activity). */
    static View showOver(Context context, Runnable onClick) {
        if (!(context instanceof Activity)) {
            return null;
        }
        View view = adView(context, null, onClick, null);
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
