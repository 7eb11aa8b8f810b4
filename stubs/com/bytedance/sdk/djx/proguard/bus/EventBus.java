// Stand-in for the short-video content SDK's event bus: posts reach each registered listener.
package com.bytedance.sdk.djx.proguard.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    public interface IListener {
        void onBusEvent(Object event);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final List<IListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(IListener listener) {
        listeners.add(listener);
    }

    public void unregister(IListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (IListener listener : listeners) {
            listener.onBusEvent(event);
        }
    }
}
