/*
 * A concurrent hash map that reports newly added and removed values on two signals, each
 * dispatched as a one-element list. A put dispatches only when the key had no value before, so
 * replacing a value stays silent; a remove dispatches only when a value was actually removed.
 */
package com.pelvatia.weekly.signal.collection;

import com.pelvatia.weekly.signal.Signal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A put of a new key dispatches the add signal; a remove of a present key dispatches the remove
 * signal.
 */
public class SignalingHashMap<K, V> extends ConcurrentHashMap<K, V> implements SignalingMap<K, V> {
    private final Signal<List<V>> _addSignal = new Signal<List<V>>();
    private final Signal<List<V>> _removeSignal = new Signal<List<V>>();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        // ConcurrentHashMap rejects null keys and values, so old is null only when the key was
        // absent and this put is a true addition.
        V old = super.put(key, value);
        if (old == null) {
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        V old = super.remove(key);
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public Map<K, V> clone() {
        // The copy is a HashMap, so puts and removes on it dispatch nothing.
        return new HashMap<K, V>(this);
    }
}
