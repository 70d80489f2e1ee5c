package com.pelvatia.weekly.content.overlays.binding;

import android.view.View;

import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Attaches overlays' bindings to their views and runs their actions.
 */
@Singleton
public class OverlayBindingActionService {
    @Inject
    public OverlayBindingActionService() {
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
    }
}
