package com.pelvatia.weekly.signal.collection;

import com.pelvatia.weekly.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that dispatches the values added to it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /**
     * A plain copy of the current entries.
     */
    Map<K, V> clone();
}
