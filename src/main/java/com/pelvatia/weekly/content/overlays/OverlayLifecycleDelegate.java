package com.pelvatia.weekly.content.overlays;

import android.app.Activity;

import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.content.delegates.ContentLifecycleDelegate;
import com.pelvatia.weekly.content.delegates.IContentLifecycle;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.folioview.FolioActivity;
import com.pelvatia.weekly.folioview.controller.WindowLocation;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

/**
 * A {@link ContentLifecycleDelegate} with added auto start functionality.
 *
 */
public class OverlayLifecycleDelegate extends ContentLifecycleDelegate {

    /**
     * _starter stays non-null while a start is pending or has run, manually too. This keeps
     * autoStart() from scheduling a second run until a reset or a successful cancel.
     */
    private boolean _autoStart;
    private int _autoStartDelay;
    private Executor _executor;
    private DelayedStarter _starter;
    private OverlayBindingActionService _bindingService;
    private final ActivityLifecycleService _activityLifecycleService;
    private final Signal.Handler<Activity> _activityPausedHandler;

    /**
     * When activityLifecycleService is null, no pause listener is registered, and both the service
     * and handler fields stay null.
     */
    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, boolean autoStart, int startDelay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(content, LoadPriority.ContentType.OVERLAY, signalFactory);
        _bindingService = bindingService;
        _autoStart = autoStart;
        _autoStartDelay = startDelay;
        _executor = executor;

        if (activityLifecycleService != null) {
            _activityLifecycleService = activityLifecycleService;
            _activityPausedHandler = new Signal.Handler<Activity>() {
                @Override
                public void onDispatch(Activity activity) {
                    // Only a pause of a FolioActivity cancels a pending start; pauses of other
                    // activities are ignored.
                    if (activity instanceof FolioActivity) cancelAutoStart();
                }
            };
            activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        }
        else {
            _activityLifecycleService = null;
            _activityPausedHandler = null;
        }
    }

    /**
     * Same as the full constructor but with no binding service, so registration and unregistration
     * do nothing.
     */
    public OverlayLifecycleDelegate(IOverlayView content, boolean autoStart, int startDelay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        this(content, null, autoStart, startDelay, executor, activityLifecycleService, signalFactory);
    }

    /**
     * Creates a delegate that never auto starts and listens for no activity pauses.
     */
    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, SignalFactory signalFactory) {
        this(content, bindingService, false, 0, null, null, signalFactory);
    }

    @Override
    public void onInView() {
        // autoStart() runs last so that it checks the state left by super.onInView().
        registerWithBindingService();
        super.onInView();

        autoStart();
    }

    /**
     * Hook for subclasses; the base version does nothing. It is called from DelayedStarter.run(),
     * on the executor's thread when the start goes through the executor.
     */
    public void onAutoStart() {
    }

    /**
     * Will prevent auto starting after this method is called.
     */
    public void manuallyStart() {
        // A manual start is only accepted while in view. In any other state it is logged as an
        // error and nothing changes.
        if (_state != IContentLifecycle.LifecycleState.IN_VIEW) {
            DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW",
                    _content.getClass().getSimpleName(), _state);
        }
        else {
            // A manual start counts as an auto start that has run: _starter stays set until a reset.
            resetAutoStart();
            _starter = new DelayedStarter(0);
            _starter._hasStarted = true;
        }
    }

    @Override
    public void onNear(int preloadDistance, WindowLocation direction) {
        // Register with the binding service already when entering near view, not only when in view.
        registerWithBindingService();
        super.onNear(preloadDistance, direction);

        // cancelAutoStart() only clears a start that has not yet run. A start that already
        // happened keeps _starter set, so coming back into view does not start the overlay again.
        cancelAutoStart();
    }

    @Override
    public void onFar(int preloadDistance, WindowLocation direction) {
        registerWithBindingService();

        super.onFar(preloadDistance, direction);

        cancelAutoStart();
    }

    @Override
    public void onExitFar() {
        super.onExitFar();

        cancelAutoStart();
        unregisterWithBindingService();
        // Uses the same handler instance that the constructor added, so later pauses no longer
        // reach this delegate.
        if (_activityLifecycleService != null) _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
    }

    @Override
    public void onFocus() {
        super.onFocus();
        autoStart();
    }

    @Override
    public void onUnfocus() {
        super.onUnfocus();
        // Unlike cancelAutoStart(), this clears _starter even after a start has run, so the next
        // focus can auto start again.
        resetAutoStart();
    }

    @Override
    public void addVisibilityBlocker(Object blocker) {
        super.addVisibilityBlocker(blocker);
        cancelAutoStart();
    }

    @Override
    public boolean removeVisibilityBlocker(final Object blocker) {
        boolean result = super.removeVisibilityBlocker(blocker);
        // Removing the last blocker can make canAutoStart() true, so a start is attempted again
        // here.
        autoStart();
        return result;
    }

    protected boolean canAutoStart() {
        return _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused && _visibilityBlockers.isEmpty();
    }

    private void autoStart() {
        // The _starter == null check allows at most one start per cycle. For example: focus starts
        // the overlay; onNear() cancels, but cancel() returns false, so _starter is kept; a return
        // to view then skips autoStart until onUnfocus() resets it.
        if (_autoStart && _starter == null && canAutoStart()) {
            // With no delay and no executor, onAutoStart() runs synchronously on the calling
            // thread.
            if (_autoStartDelay <= 0) {
                _starter = new DelayedStarter(0);
                if (_executor != null) {
                    _executor.execute(_starter);
                }
                else {
                    _starter.run();
                }
            }
            else {
                // A positive delay always goes through _executor, because the starter blocks
                // inside run() while it waits.
                _starter = new DelayedStarter(_autoStartDelay);
                _executor.execute(_starter);
            }
        }
    }

    protected void resetAutoStart() {
        if (_starter != null) {
            _starter.cancel();
            _starter = null;
        }
    }

    private void cancelAutoStart() {
        // cancel() returns true only if the start never ran. Only in that case is the starter
        // dropped, which lets a later autoStart() schedule a new one.
        if (_starter != null && _starter.cancel()) _starter = null;
    }

    private void registerWithBindingService() {
        if (_bindingService != null) {
            // The casts hold because every constructor takes the content as an IOverlayView.
            Article article = ((IOverlayView)_content).getArticle();
            Overlay overlay = ((IOverlayView)_content).getData();
            _bindingService.registerOverlay(article, overlay, _content.getView());
        }
    }

    private void unregisterWithBindingService() {
        if (_bindingService != null) {
            Article article = ((IOverlayView)_content).getArticle();
            Overlay overlay = ((IOverlayView)_content).getData();
            _bindingService.unregisterOverlay(article, overlay);
        }
    }

    /**
     * Runs one start after an optional delay in milliseconds, unless cancelled first. Its
     * synchronized methods share the starter's own monitor.
     */
    private class DelayedStarter implements Runnable {
        private int _delay;
        private boolean _canceled = false;
        private boolean _hasStarted = false;

        public DelayedStarter(int delay) {
            _delay = delay;
        }

        @Override
        public synchronized void run() {
            if (_delay > 0) {
                try {
                    // wait() releases the monitor, so cancel() can enter during the delay, and its
                    // notifyAll() ends the wait early. An interrupt also just ends the wait, and
                    // the checks below still run.
                    wait(_delay);
                } catch (InterruptedException e) {}
            }

            // A visibility blocker added during the delay has cancelled this starter already.
            if (!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused) {
                _hasStarted = true;
                onAutoStart();
            }
        }

        /**
         * Returns true when the start never happened, either because it is now prevented or
         * because it was stopped during the delay. Returns false once onAutoStart() has been
         * called.
         */
        public synchronized boolean cancel() {
            _canceled = true;
            notifyAll();
            return !_hasStarted;
        }
    }
}
