/*
 * Groups the nested overlays of one state into a single view. The constructor asks OverlayFactory
 * for each overlay's view, places it with layout params from FolioViewUtils at the article's
 * scale, and keeps it in _children. setShown toggles this view's visibility. It also adds or
 * removes this view as a visibility blocker on each child's delegate, so hiding a state also
 * reaches its children's own visibility handling.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import com.pelvatia.weekly.analytics.overlays.OverlayTracker;
import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.foliomodel.MultiStateOverlay;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.folioview.controller.FolioViewUtils;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: its nested overlays from the factory, at their bounds.
 * While the state is hidden, it blocks their visibility (so nothing of it auto starts).
 */
public class StateView extends BaseOverlayView {
    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker overlayTracker, SignalFactory signalFactory) {
        // Passes a null overlay to the superclass, because a state has no overlay data of its own.
        super(context, article, null, LoadPriority.ContentType.OVERLAY, signalFactory);
        // One scale for the article and orientation is applied to every nested overlay's bounds.
        float scale = folioViewUtils.getScale(article, orientation);
        for (Overlay overlay : state.overlays) {
            IOverlayView view = overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
            FrameLayout.LayoutParams params = folioViewUtils.getLayoutParams(bounds(overlay, orientation), scale);
            // Overlays for which the factory returns no view or there are no layout params are
            // skipped, so _children can be shorter than state.overlays.
            if (view != null && params != null) {
                _children.add(view);
                addView(view.getView(), params);
            }
        }
    }

    void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        for (IOverlayView child : _children) {
            // The cast requires every child to be a BaseOverlayView. This view itself is the
            // blocker, so the remove on showing matches the add made on hiding.
            if (shown) ((BaseOverlayView) child)._delegate.removeVisibilityBlocker(this);
            else ((BaseOverlayView) child)._delegate.addVisibilityBlocker(this);
        }
    }
}
