/*
 * Keeps event listeners grouped by event class, each mapped to the Executor it is registered with.
 * The outer map is a plain HashMap that is only touched while holding the registry's lock. Each
 * inner map is a ConcurrentHashMap.
 */
package app.inject;

import app.actionbar.ActionBarHelper;
import app.events.EventListener;
import app.events.EventPublisher;
import app.events.EventSubscriber;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements EventSubscriber, EventPublisher {

    public final HashMap<Class<?>, ConcurrentHashMap<EventListener, Executor>> listeners = new HashMap<>();
    public ArrayDeque pending = new ArrayDeque<>();
    public final Executor executor;

    public ListenerRegistry(Executor executor) {
        this.executor = executor;
    }

    public final void addListener(
            Executor executor, EventListener listener) {
        synchronized (this) {
            // A null executor throws here before anything is stored; a null listener throws at the
            // put below, since ConcurrentHashMap rejects null keys.
            Objects.requireNonNull(executor);
            ConcurrentHashMap<EventListener, Executor> eventListeners;
            // Every listener is filed under ActionBarHelper.class; the inner map is created the
            // first time it is needed.
            if (!listeners.containsKey(ActionBarHelper.class)) {
                eventListeners = new ConcurrentHashMap<>();
                listeners.put(ActionBarHelper.class, eventListeners);
            } else {
                eventListeners = listeners.get(ActionBarHelper.class);
            }
            // Adding the same listener again replaces its executor instead of adding a second
            // entry.
            eventListeners.put(listener, executor);
        }
    }
}
