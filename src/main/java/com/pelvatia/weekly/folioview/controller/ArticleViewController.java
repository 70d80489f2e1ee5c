/*
 * Builds and drives one article's page: a FrameLayout holding the content view, with each overlay
 * view placed over it by its bounds at the article's scale. When the article is not parsed yet,
 * building waits for the parsed signal, and the handler moves the build to the UI thread; _built
 * makes sure it runs once. Lifecycle calls update the stored state and reach the overlay views
 * only when that state changes, and overlays added by a late build are given the current state and
 * focus.
 */
package com.pelvatia.weekly.folioview.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.content.ContentFactory;
import com.pelvatia.weekly.content.delegates.IContentLifecycle;
import com.pelvatia.weekly.content.overlays.IOverlayView;
import com.pelvatia.weekly.content.overlays.OverlayFactory;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One article's view: its content and, over it, its overlays at their bounds, both scaled to the
 * screen's width. They are built once the article is parsed; the lifecycle calls go on to the
 * overlays, and overlays built later catch up with the state reached so far.
 */
public class ArticleViewController implements IContentLifecycle {
    /**
     * Set by the application graph's inject in the constructor; they are null until then.
     */
    @Inject ContentFactory _contentFactory;
    @Inject OverlayFactory _overlayFactory;
    @Inject FolioViewModel _folioViewModel;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject ThreadUtils _threadUtils;

    private final Context _context;
    private final Article _article;
    private final Orientation _orientation;
    private final FrameLayout _view;
    private final List<IOverlayView> _overlayViews = new ArrayList<IOverlayView>();
    /**
     * Starts at EXIT_FAR, for which catchUp sends nothing.
     */
    LifecycleState _state = LifecycleState.EXIT_FAR;
    private boolean _focused;
    private int _distance;
    private WindowLocation _direction;
    /**
     * Guards build, since both the constructor and the parsed handler may call it.
     */
    private boolean _built;

    // The parse may end on a background thread; the views are built on the UI thread.
    private final Signal.Handler<Article> _parsedHandler = new Signal.Handler<Article>() {
        @Override
        public void onDispatch(Article article) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    build();
                }
            });
        }
    };

    public ArticleViewController(Context context, Article article, Orientation orientation) {
        // Injection must come first, because build may run further down and uses the injected
        // factories.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _context = context;
        _article = article;
        _orientation = orientation;
        // The container exists before any build, so getView returns the same view before and after
        // parsing.
        _view = new FrameLayout(context);
        // Added before the check, so a parse ending in between is not missed.
        article.getParsedSignal().addOnce(_parsedHandler);
        if (article.isParsed()) {
            build();
        }
    }

    private void build() {
        if (_built) {
            return;
        }
        _built = true;
        // Removing the one-time handler stops a later dispatch from calling back after a build
        // from the constructor.
        _article.getParsedSignal().remove(_parsedHandler);
        // One scale serves the content and every overlay's layout, so they stay aligned.
        float scale = _folioViewUtils.getScale(_article, _orientation);
        View content = _contentFactory.createContentView(_context, _article, _orientation, scale);
        if (content != null) {
            _view.addView(content);
        }
        for (Overlay overlay : _article.getOverlays()) {
            IOverlayView overlayView = _overlayFactory.contentForOverlay(_context, _article, overlay, _folioViewModel, _orientation);
            // Like the content, an overlay without bounds in this orientation takes the other's.
            Rect bounds = _orientation == Orientation.LANDSCAPE ? overlay.landscapeBounds : overlay.portraitBounds;
            if (bounds == null) {
                bounds = _orientation == Orientation.LANDSCAPE ? overlay.portraitBounds : overlay.landscapeBounds;
            }
            // An overlay the factory can't build, or one with no bounds at all, is skipped and
            // gets no lifecycle calls.
            if (overlayView == null || bounds == null) {
                continue;
            }
            _view.addView(overlayView.getView(), _folioViewUtils.getLayoutParams(bounds, scale));
            _overlayViews.add(overlayView);
            // Lifecycle calls may have arrived before the parse finished, so the new overlay is
            // brought up to date at once.
            catchUp(overlayView);
        }
    }

    private void catchUp(IOverlayView overlayView) {
        if (_state == LifecycleState.IN_VIEW) {
            overlayView.onInView();
        } else if (_state == LifecycleState.NEAR) {
            overlayView.onNear(_distance, _direction);
        } else if (_state == LifecycleState.FAR) {
            overlayView.onFar(_distance, _direction);
        }
        // Focus is sent after the state, the same order FolioViewController uses.
        if (_focused) {
            overlayView.onFocus();
        }
    }

    /**
     * False when the state is already the one asked for, so repeated calls reach no overlay.
     */
    private boolean setState(LifecycleState state, int distance, WindowLocation direction) {
        // All three values must match: NEAR at 1 on the LEFT followed by NEAR at 1 on the RIGHT
        // still counts as a change.
        if (state == _state && distance == _distance && direction == _direction) {
            return false;
        }
        _state = state;
        _distance = distance;
        _direction = direction;
        return true;
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onInView() {
        // In view has no distance or direction, so 0 and null are stored.
        if (setState(LifecycleState.IN_VIEW, 0, null)) {
            for (IOverlayView overlayView : _overlayViews) {
                overlayView.onInView();
            }
        }
    }

    @Override
    public void onNear(int preloadDistance, WindowLocation direction) {
        if (setState(LifecycleState.NEAR, preloadDistance, direction)) {
            for (IOverlayView overlayView : _overlayViews) {
                overlayView.onNear(preloadDistance, direction);
            }
        }
    }

    @Override
    public void onFar(int preloadDistance, WindowLocation direction) {
        if (setState(LifecycleState.FAR, preloadDistance, direction)) {
            for (IOverlayView overlayView : _overlayViews) {
                overlayView.onFar(preloadDistance, direction);
            }
        }
    }

    @Override
    public void onExitFar() {
        // Focus is cleared without onUnfocus going to the overlays, so a later onFocus reaches
        // them again.
        _focused = false;
        if (setState(LifecycleState.EXIT_FAR, 0, null)) {
            for (IOverlayView overlayView : _overlayViews) {
                overlayView.onExitFar();
            }
        }
    }

    @Override
    public void onFocus() {
        // Focus is tracked apart from the state, and only a change is passed on.
        if (!_focused) {
            _focused = true;
            for (IOverlayView overlayView : _overlayViews) {
                overlayView.onFocus();
            }
        }
    }

    @Override
    public void onUnfocus() {
        if (_focused) {
            _focused = false;
            for (IOverlayView overlayView : _overlayViews) {
                overlayView.onUnfocus();
            }
        }
    }

    /**
     * Exits far and stops waiting for the parse.
     */
    public void onDestroy() {
        // Stops a parse that finishes later from building views for this controller.
        _article.getParsedSignal().remove(_parsedHandler);
        // The overlays get onExitFar unless the state is already EXIT_FAR.
        onExitFar();
    }
}
