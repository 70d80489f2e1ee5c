package com.pelvatia.weekly.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches a value to its handlers in the order they were added. A handler added with
 * {@link #addOnce(Handler)} is removed at its first dispatch.
 */
public class Signal<T> {
    public interface Handler<T> {
        void onDispatch(T message);
    }

    private final List<Handler<T>> _handlers = new ArrayList<Handler<T>>();
    private final List<Handler<T>> _onceHandlers = new ArrayList<Handler<T>>();

    public synchronized void add(Handler<T> handler) {
        if (handler != null && !_handlers.contains(handler)) {
            _handlers.add(handler);
        }
    }

    public synchronized void addOnce(Handler<T> handler) {
        add(handler);
        _onceHandlers.add(handler);
    }

    public synchronized void remove(Handler<T> handler) {
        _handlers.remove(handler);
        _onceHandlers.remove(handler);
    }

    public void dispatch(T message) {
        List<Handler<T>> handlers;
        synchronized (this) {
            handlers = new ArrayList<Handler<T>>(_handlers);
            _handlers.removeAll(_onceHandlers);
            _onceHandlers.clear();
        }
        for (Handler<T> handler : handlers) {
            handler.onDispatch(message);
        }
    }
}
