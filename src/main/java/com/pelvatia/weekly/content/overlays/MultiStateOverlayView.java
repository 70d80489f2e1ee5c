/*
 * Shows one state of a multi-state overlay at a time. The constructor builds one StateView per
 * state through OverlayFactory, then restores the saved index from IOverlayDataStore. showState
 * switches visibility and writes the index back, so the data store and _index always agree. For a
 * slideshow, start posts a task made by PlaySlideshowTaskFactory through ThreadUtils; each run
 * calls step, which advances and posts the same task again. stop only clears _playing, so the next
 * queued run returns without posting again.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;

import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.foliomodel.MultiStateOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

/**
 * Shows one state of a multi-state overlay at a time; the index lives in the data store so that it
 * outlives the view. As a slideshow it steps through the states on auto start, at its interval.
 */
public class MultiStateOverlayView extends BaseOverlayView {
    /**
     * Makes the task that shows the next state and posts itself again while the slideshow plays.
     */
    public static class PlaySlideshowTaskFactory {
        /**
         * The Runnable hands itself to step, so each step posts this same instance again rather
         * than a new one.
         */
        Runnable create(final MultiStateOverlayView view) {
            return new Runnable() {
                @Override
                public void run() {
                    view.step(this);
                }
            };
        }
    }

    private final MultiStateOverlay _multiState;
    private final IOverlayDataStore _dataStore;
    private final ThreadUtils _threadUtils;
    /**
     * Made once per view in the constructor; start posts it and it posts itself from step.
     */
    private final Runnable _slideshowTask;
    private boolean _playing;
    private int _index;

    public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
        // Auto start and its delay come from the overlay, and the BackgroundExecutor is taken from
        // the graph because no parameter supplies one.
        super(context, article, overlay, bindingService, overlay.autoStart, overlay.autoStartDelay,
                graph().get(BackgroundExecutor.class), activityLifecycleService, signalFactory);
        _multiState = overlay;
        _dataStore = dataStore;
        _threadUtils = threadUtils;
        _slideshowTask = slideshowTaskFactory.create(this);
        for (MultiStateOverlay.State state : overlay.states) {
            // Children are added in state order, so the child at index i is the view of state i.
            StateView view = overlayFactory.createStateView(context, article, state, dataStore, orientation, null);
            _children.add(view);
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        Object index = dataStore.getOverlayState(article, overlay);
        // A saved index is used only if it is an Integer below the state count: with 3 states, a
        // stored 3 or a non-Integer value falls back to 0.
        showState(index instanceof Integer && (Integer) index < _children.size() ? (Integer) index : 0);
    }

    void showState(int index) {
        _index = index;
        for (int i = 0; i < _children.size(); i++) {
            ((StateView) _children.get(i)).setShown(i == index);
        }
        // Persisted on every call, even when the index does not change, so a new view for the same
        // article and overlay reopens on this state.
        _dataStore.setOverlayState(_article, _overlay, index);
    }

    private void step(Runnable task) {
        // Because stop does not remove the queued task, this check is what ends the slideshow when
        // the task next runs.
        if (!_playing) {
            return;
        }
        // With 4 states at index 3, next is 4: a looping overlay wraps to 0, and otherwise the
        // slideshow stops on the last state.
        int next = _index + 1;
        if (next >= _children.size()) {
            if (!_multiState.loop) {
                _playing = false;
                return;
            }
            next = 0;
        }
        showState(next);
        _threadUtils.postOnUiThread(task, _multiState.slideshowInterval, true);
    }

    @Override
    protected void start() {
        // An interval of 0 or less means the overlay is no slideshow, so start does nothing; the
        // _playing check keeps a second start from posting a second task.
        if (_multiState.slideshowInterval > 0 && !_playing) {
            _playing = true;
            _threadUtils.postOnUiThread(_slideshowTask, _multiState.slideshowInterval, true);
        }
    }

    @Override
    protected void stop() {
        _playing = false;
    }
}
