package com.pelvatia.weekly.content.overlays;

import android.content.Context;

import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.foliomodel.ImageOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.signal.SignalFactory;

/**
 * Stacks an image overlay's layers (low-res, main, high-res viewport; the missing ones left out),
 * each loading at its own stage, so a loaded layer covers the one below.
 */
public class CrossfadeOverlayView extends BaseOverlayView {
    public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView lowResView, ImageOverlayView mainView, ImageOverlayView highResView, SignalFactory signalFactory, Article article, ImageOverlay overlay, int index) {
        super(context, article, overlay, contentType, signalFactory);
        for (ImageOverlayView layer : new ImageOverlayView[] {lowResView, mainView, highResView}) {
            if (layer != null) {
                _children.add(layer);
                addView(layer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
    }
}
