/*
 * Builds a button overlay's background from two decoded bitmaps, chosen by orientation once at
 * construction. load decodes the normal and down assets into a StateListDrawable set as the
 * background, and release clears it. Every tap is reported to the injected OverlayTracker before
 * the click goes on through super.performClick. The tracker is filled by graph().inject(this) as
 * the last constructor step, after the superclass constructor has run.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.pelvatia.weekly.analytics.overlays.OverlayTracker;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.foliomodel.ButtonOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.BitmapUtils;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows a button's normal asset, its down asset while pressed; its bindings run through the
 * binding service and its taps are tracked.
 */
public class ButtonOverlayView extends BaseOverlayView {
    /**
     * Set by graph().inject(this) at the end of the constructor rather than from a constructor
     * argument, so it is still null while the superclass constructor runs.
     */
    @Inject OverlayTracker _tracker;

    private final ButtonOverlay _button;
    /**
     * True only for Orientation.PORTRAIT; every other orientation value selects the landscape
     * assets in load.
     */
    private final boolean _portrait;
    private final BitmapUtils _bitmapUtils;

    public ButtonOverlayView(Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        // Same argument order as the other overlays' super calls: binding service, no auto start,
        // zero delay, and null for the executor and the activity lifecycle service.
        super(context, article, overlay, bindingService, false, 0, null, null, signalFactory);
        _button = overlay;
        _portrait = orientation == Orientation.PORTRAIT;
        _bitmapUtils = bitmapUtils;
        graph().inject(this);
    }

    public OverlayTracker getTracker() {
        return _tracker;
    }

    @Override
    public boolean performClick() {
        // Recorded before super.performClick, which runs any click listener set on this view, so
        // the tap is tracked even if that listener opens something else.
        _tracker.trackTap(_article, _overlay);
        return super.performClick();
    }

    @Override
    protected void load() {
        Bitmap normal = decode(_bitmapUtils, _portrait ? _button.portraitNormalAsset : _button.landscapeNormalAsset);
        Bitmap down = decode(_bitmapUtils, _portrait ? _button.portraitDownAsset : _button.landscapeDownAsset);
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must be added before the catch-all: StateListDrawable uses the first
        // matching state set, and the empty set in the next line matches every state. If down is
        // null, a pressed button keeps the normal image; if both are null, the drawable is empty.
        if (down != null) states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(getResources(), down));
        if (normal != null) states.addState(new int[0], new BitmapDrawable(getResources(), normal));
        setBackground(states);
    }

    @Override
    protected void release() {
        // Dropping the background drops this view's hold on both bitmaps until load runs again.
        setBackground(null);
    }
}
