/*
 * Process-wide singleton that hands each posted event, as untyped varargs, to every registered
 * listener synchronously; each listener must inspect the arguments itself to tell events apart.
 */
package com.jalvanex.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted event to every registered listener, on the thread that posts it.
 */
public class EventBus {

    private static EventBus instance;

    private final List<EventListener> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(EventListener listener) {
        // Duplicates are kept, so a listener registered twice gets each event twice until
        // unregistered as often.
        listeners.add(listener);
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(Object... data) {
        // Posting over a copy lets a listener unregister itself, or register another, during
        // onEvent without a ConcurrentModificationException; a listener added mid-post first hears
        // the next event.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(data);
        }
    }

    public interface EventListener {
        void onEvent(Object... data);
    }
}
