package com.pelvatia.weekly.content;

import android.content.Context;
import android.view.View;

import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the view of an article's content asset.
 */
@Singleton
public class ContentFactory {
    private final RendererFactory _rendererFactory;

    @Inject
    public ContentFactory(RendererFactory rendererFactory) {
        _rendererFactory = rendererFactory;
    }

    /**
     * A view showing the parsed article's content asset for the orientation, sized to the asset's
     * dimension times the scale; null when the article has no content.
     */
    public View createContentView(Context context, Article article, Orientation orientation, float scale) {
        return null;
    }
}
