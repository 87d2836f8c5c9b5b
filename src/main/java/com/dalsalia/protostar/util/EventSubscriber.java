package com.dalsalia.protostar.util;

import org.greenrobot.eventbus.EventBus;

/**
 * A one-shot EventBus subscriber: a subclass annotates its override with @Subscribe and calls
 * super, which unregisters it after the first event.
 */
public abstract class EventSubscriber<T> {

    public void processEvent(T event) {
        EventBus.getDefault().unregister(this);
    }
}
