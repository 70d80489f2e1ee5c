package com.pelvatia.weekly.folioview.controller;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Layout helpers shared by the article and state views: an article's page is scaled to the
 * screen's width, and its overlays' bounds with it.
 */
@Singleton
public class FolioViewUtils {
    private final Context _context;

    @Inject
    public FolioViewUtils(Context context) {
        _context = context;
    }

    /**
     * The screen's width over the width of the article's content in the orientation; 1 when the
     * article has no content.
     */
    public float getScale(Article article, Orientation orientation) {
        Asset content = article.getContentAsset(orientation);
        if (content == null || content.dimension == null || content.dimension.width <= 0) {
            return 1f;
        }
        return (float) _context.getResources().getDisplayMetrics().widthPixels / content.dimension.width;
    }

    /**
     * Lays a view at the bounds, scaled; null for no bounds.
     */
    public FrameLayout.LayoutParams getLayoutParams(Rect bounds, float scale) {
        if (bounds == null) {
            return null;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(bounds.width() * scale),
                Math.round(bounds.height() * scale));
        params.leftMargin = Math.round(bounds.left * scale);
        params.topMargin = Math.round(bounds.top * scale);
        return params;
    }
}
