/*
 * An immutable reading position: a focus index plus a flag that marks the shared BEGINNING value,
 * which equals only another beginning position and never a plain position 0.
 */
package com.pelvatia.weekly.model;

/**
 * The index of the article being read. BEGINNING is a folio not opened yet.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition(0, true);

    private final int _focusIndex;
    private final boolean _beginning;

    public ScrollPosition(int focusIndex) {
        this(focusIndex, false);
    }

    private ScrollPosition(int focusIndex, boolean beginning) {
        _focusIndex = focusIndex;
        _beginning = beginning;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScrollPosition && ((ScrollPosition) o)._focusIndex == _focusIndex
                && ((ScrollPosition) o)._beginning == _beginning;
    }

    /**
     * BEGINNING hashes to -1 and other positions to their index, so equal positions always share a
     * hash because equality compares both fields.
     */
    @Override
    public int hashCode() {
        return _beginning ? -1 : _focusIndex;
    }
}
