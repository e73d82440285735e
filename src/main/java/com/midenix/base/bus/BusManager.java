/*
 * Static pass-throughs to the default EventBus instance. register throws for a class with no
 * @Subscribe method, which the base screens avoid by declaring onEvent.
 */
package com.midenix.base.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus, over the default greenrobot EventBus.
 */
public class BusManager {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
