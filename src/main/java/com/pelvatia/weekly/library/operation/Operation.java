package com.pelvatia.weekly.library.operation;

import com.pelvatia.weekly.signal.Signal;

import java.util.concurrent.Executor;

/**
 * Work that runs once on an executor. The work done signal fires once when it ends: done, failed
 * or cancelled.
 */
public abstract class Operation<P> {
    public static class DoubleStartException extends Exception {
        public DoubleStartException() {
            super("The operation was started already");
        }
    }

    private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
    private boolean _started;
    private volatile boolean _cancelled;
    private volatile Throwable _throwable;

    public synchronized void start(Executor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException();
        }
        _started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!_cancelled) {
                        work();
                    }
                } catch (Throwable t) {
                    _throwable = t;
                }
                _workDoneSignal.dispatch(Operation.this);
            }
        });
    }

    /**
     * Asks the work to stop; it ends at its next check.
     */
    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    /**
     * What made the work fail, or null.
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    protected abstract void work() throws Exception;
}
