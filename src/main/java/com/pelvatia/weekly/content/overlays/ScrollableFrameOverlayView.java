/*
 * Shows a content image in a scroll container that fits the image's shape. The bounds for the
 * given orientation are computed once in the constructor. load decodes the content asset and
 * compares its aspect ratio with the bounds to pick a HorizontalScrollView or a ScrollView. It
 * then adds that scroller, holding one ImageView, as this view's child. release removes all
 * children, so each load builds a fresh scroller.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.foliomodel.ScrollableFrameOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.BitmapUtils;

/**
 * Scrolls its content image inside its bounds: across when the image is wider than the bounds'
 * shape, else down.
 */
public class ScrollableFrameOverlayView extends BaseOverlayView {
    /**
     * Null when bounds() finds none for this orientation; load then adds nothing.
     */
    private final Rect _bounds;

    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context, article, overlay, LoadPriority.ContentType.OVERLAY, signalFactory);
        _bounds = bounds(overlay, orientation);
    }

    @Override
    protected void load() {
        Bitmap bitmap = decode(graph().get(BitmapUtils.class), ((ScrollableFrameOverlay) _overlay).contentAsset);
        if (bitmap == null || _bounds == null) {
            return;
        }
        // Compares width/height ratios by cross-multiplying in long, so large sizes cannot
        // overflow int. For example, an image of 2000 by 500 in bounds of 400 by 300 gives 600000
        // > 200000, so it scrolls across; equal ratios scroll down.
        boolean across = (long) bitmap.getWidth() * _bounds.height() > (long) bitmap.getHeight() * _bounds.width();
        FrameLayout scroller = across ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        ImageView image = new ImageView(getContext());
        // Keeps the image's aspect ratio when one side is stretched to the scroller: across, the
        // height matches and the width follows; down, the width matches and the height follows.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        // The image wraps its size along the scroll axis and fills the other axis.
        scroller.addView(image, across ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void release() {
        // Removes the scroller together with its image, leaving no reference to the bitmap.
        removeAllViews();
    }
}
