package com.pelvatia.weekly.content.overlays;

import com.pelvatia.weekly.content.delegates.IContentLifecycle;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.model.Article;

/**
 * The view of one overlay of an article.
 */
public interface IOverlayView extends IContentLifecycle {
    Article getArticle();

    Overlay getData();
}
