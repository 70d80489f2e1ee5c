package com.pelvatia.weekly.content.overlays;

import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.model.Article;

/**
 * Overlay state kept outside the overlay's view, so that it outlives the view.
 */
public interface IOverlayDataStore {
    Object getOverlayState(Article article, Overlay overlay);

    void setOverlayState(Article article, Overlay overlay, Object state);
}
