/*
 * Pans an image larger than its bounds. The single ImageView child is measured at its own size.
 * load decodes the overlay's asset into it, and release drops the drawable. onTouchEvent moves the
 * image by translation, using _lastX and _lastY to hold the previous pointer position between
 * events. clamp keeps the image's edges at or beyond the view's edges.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.foliomodel.ImagePanOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.BitmapUtils;

/**
 * Shows its image at full size; a drag moves it, kept covering the bounds.
 */
public class ImagePanOverlayView extends BaseOverlayView {
    private final ImageView _image;
    /**
     * Pointer position of the previous event, in this view's coordinates; it is updated on every
     * event, including the press, so the first move is measured from where the finger went down.
     */
    private float _lastX, _lastY;

    public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context, article, overlay, LoadPriority.ContentType.OVERLAY, signalFactory);
        _image = new ImageView(context);
        addView(_image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passing MeasureSpec.UNSPECIFIED as both specs ignores the child's layout params, margins and
     * the parent's size, so the ImageView takes its drawable's size.
     */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // The image is as large as it is, whatever the bounds.
        child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void load() {
        // BitmapUtils is taken from the graph on each load rather than held in a field.
        Bitmap bitmap = decode(graph().get(BitmapUtils.class), ((ImagePanOverlay) _overlay).asset);
        _image.setImageBitmap(bitmap);
    }

    @Override
    protected void release() {
        _image.setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Asks the ancestors not to intercept the rest of the gesture, so a scrolling parent
            // does not take the drag away from the pan.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // For example, in a view 400 wide with an image 1000 wide, least is -600 and the
            // translation stays in [-600, 0]; with an image only 300 wide, least is 100, min(100,
            // 0) is 0, and the image is pinned at 0.
            _image.setTranslationX(clamp(_image.getTranslationX() + event.getX() - _lastX, getWidth() - _image.getWidth()));
            _image.setTranslationY(clamp(_image.getTranslationY() + event.getY() - _lastY, getHeight() - _image.getHeight()));
        }
        _lastX = event.getX();
        _lastY = event.getY();
        // Consuming every event, including ACTION_DOWN, is what makes the following move events
        // reach this view.
        return true;
    }

    /**
     * Keeps offset in [min(least, 0), 0]: never positive, and never past the point where the
     * image's far edge would enter the view.
     */
    private static float clamp(float offset, int least) {
        return Math.max(Math.min(offset, 0), Math.min(least, 0));
    }
}
