// Replacement of the maker's library (served by no registry), written from the project's callers: EventBus registration of the base classes.
package com.fenrenix.library.ui.activity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import de.greenrobot.event.EventBus;

/**
 * EventBus 2.4 throws when registering an object without public onEvent methods, so only objects
 * that have one are registered.
 */
class EventBusHelper {

    static void register(Object subscriber) {
        if (hasOnEventMethod(subscriber) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasOnEventMethod(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return true;
            }
        }
        return false;
    }
}
