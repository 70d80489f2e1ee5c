package com.pelvatia.weekly.content.overlays;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.content.delegates.ContentLifecycleDelegate;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.folioview.controller.WindowLocation;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import dagger.ObjectGraph;

/**
 * The base of the overlay views: owns the view's lifecycle delegate and forwards the lifecycle
 * calls to it, then to the child overlay views. A subclass loads and releases as its delegate
 * says, starts on auto start or a tap, and stops when it leaves the view or the activity pauses.
 */
public abstract class BaseOverlayView extends FrameLayout implements IOverlayView {
    protected static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    protected final Article _article;
    protected final Overlay _overlay;
    protected final ContentLifecycleDelegate _delegate;
    protected final List<IOverlayView> _children = new ArrayList<IOverlayView>();
    private final ActivityLifecycleService _activityLifecycleService;
    private final Signal.Handler<Activity> _pausedHandler = activity -> onActivityPaused();

    /**
     * A view that loads at its content type's stage and does not start.
     */
    protected BaseOverlayView(Context context, Article article, Overlay overlay, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _activityLifecycleService = null;
        _delegate = new ContentLifecycleDelegate(this, contentType, signalFactory) {
            @Override protected void onLoad() { load(); }
            @Override protected void onRelease() { release(); }
        };
    }

    /**
     * A view that loads from near, registers its bindings, may auto start after the delay, and
     * stops when the activity pauses.
     */
    protected BaseOverlayView(Context context, Article article, Overlay overlay, OverlayBindingActionService bindingService,
            boolean autoStart, int delay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _activityLifecycleService = activityLifecycleService;
        _delegate = new OverlayLifecycleDelegate(this, bindingService, autoStart, delay, executor, activityLifecycleService, signalFactory) {
            @Override protected void onLoad() { load(); }
            @Override protected void onRelease() { release(); }

            @Override
            public void onAutoStart() {
                // The starter may run on the executor's thread: start on the UI thread if it still may.
                UI_HANDLER.post(() -> { if (canAutoStart()) start(); });
            }
        };
    }

    protected static ObjectGraph graph() {
        return MainApplication.getApplication().getApplicationGraph();
    }

    protected static Rect bounds(Overlay overlay, Orientation orientation) {
        return orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
    }

    /**
     * The asset's file in the article folder, decoded at about its size; null when there is none.
     */
    protected Bitmap decode(BitmapUtils bitmapUtils, Asset asset) {
        if (asset == null) {
            return null;
        }
        return bitmapUtils.decodeScaled(new File(_article.getFolderUri().getPath(), asset.path).getPath(),
                asset.dimension == null ? 0 : asset.dimension.width, asset.dimension == null ? 0 : asset.dimension.height);
    }

    /**
     * A tap on a media control: no auto start after it; it stops what plays and starts the rest.
     */
    protected void toggle(boolean playing) {
        if (_delegate instanceof OverlayLifecycleDelegate) ((OverlayLifecycleDelegate) _delegate).manuallyStart();
        if (playing) stop(); else start();
    }

    protected void load() { }

    protected void release() { }

    protected void start() { }

    protected void stop() { }

    protected void onActivityPaused() {
        stop();
    }

    @Override public View getView() { return this; }
    @Override public Article getArticle() { return _article; }
    @Override public Overlay getData() { return _overlay; }

    @Override
    public void onInView() {
        if (_activityLifecycleService != null) _activityLifecycleService.getActivityPausedSignal().add(_pausedHandler);
        _delegate.onInView();
        for (IOverlayView child : _children) child.onInView();
    }

    @Override
    public void onNear(int preloadDistance, WindowLocation direction) {
        stop();
        _delegate.onNear(preloadDistance, direction);
        for (IOverlayView child : _children) child.onNear(preloadDistance, direction);
    }

    @Override
    public void onFar(int preloadDistance, WindowLocation direction) {
        stop();
        _delegate.onFar(preloadDistance, direction);
        for (IOverlayView child : _children) child.onFar(preloadDistance, direction);
    }

    @Override
    public void onExitFar() {
        stop();
        if (_activityLifecycleService != null) _activityLifecycleService.getActivityPausedSignal().remove(_pausedHandler);
        _delegate.onExitFar();
        for (IOverlayView child : _children) child.onExitFar();
    }

    @Override
    public void onFocus() {
        _delegate.onFocus();
        for (IOverlayView child : _children) child.onFocus();
    }

    @Override
    public void onUnfocus() {
        _delegate.onUnfocus();
        for (IOverlayView child : _children) child.onUnfocus();
    }
}
