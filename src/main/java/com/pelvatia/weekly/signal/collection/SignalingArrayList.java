/*
 * An empty public class that neither extends a list nor has signals.
 */
package com.pelvatia.weekly.signal.collection;

public class SignalingArrayList {}
