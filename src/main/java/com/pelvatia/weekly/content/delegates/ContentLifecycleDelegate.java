/*
 * Turns the moves of a content into single load and release calls. setState compares the new state
 * with the stage given by the content type, using the enum order EXIT_FAR < FAR < NEAR < IN_VIEW.
 * The _loaded flag makes onLoad and onRelease alternate. Focus and the visibility blockers are
 * only recorded here, in protected fields that subclasses can read.
 */
package com.pelvatia.weekly.content.delegates;

import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.folioview.controller.WindowLocation;
import com.pelvatia.weekly.signal.SignalFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a content's lifecycle state, focus and visibility blockers, and loads and releases the
 * content as its state reaches or leaves the stage its content type loads at.
 */
public class ContentLifecycleDelegate {
    /**
     * Starts at EXIT_FAR, the lowest state, so nothing is loaded until a move first reaches the
     * load stage.
     */
    protected volatile IContentLifecycle.LifecycleState _state = IContentLifecycle.LifecycleState.EXIT_FAR;
    protected final IContentLifecycle _content;
    protected volatile boolean _isFocused;
    protected final Set<Object> _visibilityBlockers = Collections.synchronizedSet(new HashSet<Object>());
    private final LoadPriority.ContentType _contentType;
    private boolean _loaded;

    public ContentLifecycleDelegate(IContentLifecycle content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        _content = content;
        _contentType = contentType;
    }

    public void onInView() {
        setState(IContentLifecycle.LifecycleState.IN_VIEW);
    }

    public void onNear(int preloadDistance, WindowLocation direction) {
        setState(IContentLifecycle.LifecycleState.NEAR);
    }

    public void onFar(int preloadDistance, WindowLocation direction) {
        setState(IContentLifecycle.LifecycleState.FAR);
    }

    public void onExitFar() {
        _isFocused = false;
        setState(IContentLifecycle.LifecycleState.EXIT_FAR);
    }

    public void onFocus() {
        _isFocused = true;
    }

    public void onUnfocus() {
        _isFocused = false;
    }

    public void addVisibilityBlocker(Object blocker) {
        _visibilityBlockers.add(blocker);
    }

    public boolean removeVisibilityBlocker(Object blocker) {
        return _visibilityBlockers.remove(blocker);
    }

    /**
     * Loads the content; called when the state reaches the content type's stage.
     */
    protected void onLoad() {
    }

    /**
     * Releases the content; called when the state leaves the content type's stage.
     */
    protected void onRelease() {
    }

    private void setState(IContentLifecycle.LifecycleState state) {
        _state = state;
        // Example: an OVERLAY content loads at NEAR. A move from FAR to NEAR loads it, NEAR to
        // IN_VIEW does nothing more, and IN_VIEW back to FAR releases it.
        boolean shouldLoad = state.compareTo(getLoadState()) >= 0;
        // Neither hook runs for a repeated state, or for a move between two states on the same
        // side of the stage.
        if (shouldLoad && !_loaded) {
            _loaded = true;
            onLoad();
        } else if (!shouldLoad && _loaded) {
            _loaded = false;
            onRelease();
        }
    }

    /**
     * CONTENT and OVERLAY fall to the default, NEAR, as would any content type later added to the
     * enum.
     */
    private IContentLifecycle.LifecycleState getLoadState() {
        switch (_contentType) {
            case OVERLAY_BACKGROUND:
                return IContentLifecycle.LifecycleState.FAR;
            case OVERLAY_VIEWPORT:
                return IContentLifecycle.LifecycleState.IN_VIEW;
            default:
                return IContentLifecycle.LifecycleState.NEAR;
        }
    }
}
