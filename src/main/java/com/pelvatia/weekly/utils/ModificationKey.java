package com.pelvatia.weekly.utils;

/**
 * An opaque token: only the holder of a content's key may change its protected state.
 */
public final class ModificationKey {
}
