package com.pelvatia.weekly.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the signals of the injected classes.
 */
@Singleton
public class SignalFactory {
    @Inject
    public SignalFactory() {
    }

    public <T> Signal<T> createSignal() {
        return new Signal<T>();
    }
}
