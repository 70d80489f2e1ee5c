package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvatia.weekly.analytics.overlays.OverlayTracker;
import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.content.overlays.*;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.foliomodel.*;
import com.pelvatia.weekly.folioview.controller.FolioViewUtils;
import com.pelvatia.weekly.folioview.controller.WindowLocation;
import com.pelvatia.weekly.folioview.model.VideoOverlayViewModel;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.BitmapUtils;
import com.pelvatia.weekly.utils.MediaUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

// SKELETON: to be written by the overlays work.
public class ImageOverlayView extends FrameLayout implements IOverlayView {
    public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean fadeIn) {
        super(context);
    }

    @Override public View getView() { return this; }
    @Override public Article getArticle() { return null; }
    @Override public Overlay getData() { return null; }
    @Override public void onInView() { }
    @Override public void onNear(int preloadDistance, WindowLocation direction) { }
    @Override public void onFar(int preloadDistance, WindowLocation direction) { }
    @Override public void onExitFar() { }
    @Override public void onFocus() { }
    @Override public void onUnfocus() { }
}
