/*
 * Adapts the injected ScheduledExecutorService to the plain Executor interface as a graph
 * singleton. Each command goes straight to that service with no delay, so callers depend only on
 * Executor.
 */
package com.pelvatia.weekly.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, on the graph's scheduled executor.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        _executor.execute(command);
    }
}
