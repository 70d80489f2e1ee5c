/*
 * Plays a frame-by-frame animation on this view's own ImageView. load decodes every frame at once
 * into _frames and shows the first. start posts the shared _step runnable on UI_HANDLER at an
 * interval derived from fps, and step advances _index and posts itself again. stop clears _playing
 * and removes the pending _step. A click passes the current _playing to the inherited toggle.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.ImageSequenceOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps its frames at its fps on a tap or on auto start; at the last frame it loops or stops.
 */
public class ImageSequenceOverlayView extends BaseOverlayView {
    private final ImageSequenceOverlay _sequence;
    private final BitmapUtils _bitmapUtils;
    private final ImageView _image;
    /**
     * One decoded bitmap per frame asset, in asset order, all held in memory at once; filled by
     * load and emptied by release.
     */
    private final List<Bitmap> _frames = new ArrayList<Bitmap>();
    /**
     * A single Runnable instance, so UI_HANDLER.removeCallbacks in stop matches the one posted by
     * start and step.
     */
    private final Runnable _step = this::step;
    /**
     * Index into _frames of the frame on screen; release leaves it unchanged.
     */
    private int _index;
    private boolean _playing;

    public ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation, BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
        // No binding service, auto start taken from the overlay, zero delay, no executor and no
        // signal factory.
        super(context, article, overlay, null, overlay.autoStart, 0, null, activityLifecycleService, null);
        _sequence = overlay;
        _bitmapUtils = bitmapUtils;
        _image = new ImageView(context);
        // FIT_XY stretches each frame to the view's bounds, ignoring its aspect ratio.
        _image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(_image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(view -> toggle(_playing));
    }

    private void show(int index) {
        _index = index;
        _image.setImageBitmap(_frames.get(index));
    }

    private void step() {
        // With 3 frames at index 2, next is 3, which reaches the size: a looping sequence wraps to
        // 0, and otherwise playing ends on the last frame without posting again.
        int next = _index + 1;
        if (next >= _frames.size()) {
            if (!_sequence.loop) {
                _playing = false;
                return;
            }
            next = 0;
        }
        show(next);
        // The delay in milliseconds uses integer division: 24 fps gives 1000 / 24 = 41 ms, while
        // fps of 0 or less is raised to 1, which gives 1000 ms.
        UI_HANDLER.postDelayed(_step, 1000 / Math.max(1, _sequence.fps));
    }

    @Override
    protected void load() {
        for (Asset frame : _sequence.frames) {
            // Every frame is decoded on the thread running load, before anything is shown.
            _frames.add(decode(_bitmapUtils, frame));
        }
        // With no frames nothing is shown, and start does nothing.
        if (!_frames.isEmpty()) show(0);
    }

    @Override
    protected void release() {
        // After this, start does nothing until load refills the frames.
        _frames.clear();
        _image.setImageDrawable(null);
    }

    @Override
    protected void start() {
        // The _playing check keeps a second start from posting a second, overlapping chain of
        // steps.
        if (!_playing && !_frames.isEmpty()) {
            _playing = true;
            // A sequence that stopped on its last frame restarts from the first; for 5 frames,
            // index 4 goes back to 0 before the first step.
            if (_index == _frames.size() - 1) show(0);
            UI_HANDLER.postDelayed(_step, 1000 / Math.max(1, _sequence.fps));
        }
    }

    @Override
    protected void stop() {
        _playing = false;
        // Removing the pending _step stops the chain at once; clearing the flag alone would leave
        // one step queued.
        UI_HANDLER.removeCallbacks(_step);
    }
}
