// Stand-in for vivo's ad server (part of the vivo SDK stand-in): the host's in-process inventory of
// placements (placement id to price). It answers ad requests on the main looper and keeps the
// bidding notices the ads send back.
package com.vivo.mobilead;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class AdInventory {
    /** The code of the error an ad gets when its placement has no fill. */
    public static final int NO_FILL = 40218;

    private static final Map<String, Integer> prices = new HashMap<>();
    private static final Map<String, String> notices = new HashMap<>();

    public static synchronized void put(String positionId, int price) {
        prices.put(positionId, price);
    }

    public static synchronized void clear() {
        prices.clear();
        notices.clear();
    }

    /** The last bidding notice sent for the placement ("win PRICE" or "loss REASON PRICE"), or null. */
    public static synchronized String lastNotice(String positionId) {
        return notices.get(positionId);
    }

    public static synchronized void win(String positionId, int price) {
        notices.put(positionId, "win " + price);
    }

    public static synchronized void loss(String positionId, int reason, int price) {
        notices.put(positionId, "loss " + reason + " " + price);
    }

    private static synchronized Integer priceOf(String positionId) {
        return prices.get(positionId);
    }

    /** Answers a request on the main looper: a fill at the placement's price, or a no-fill error. */
    public static void request(String positionId, IntConsumer onFill, Consumer<VivoAdError> onNoFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Integer price = priceOf(positionId);
            if (price == null) {
                onNoFill.accept(new VivoAdError(NO_FILL, "no ad fill for " + positionId));
            } else {
                onFill.accept(price);
            }
        });
    }
}
