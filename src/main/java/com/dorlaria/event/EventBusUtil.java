package com.dorlaria.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events go through the default EventBus.
 */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    /**
     * Registering a subscriber that is already registered does nothing.
     */
    public static void register(Object subscriber) {
        // EventBus throws when the subscriber has no @Subscribe method.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
