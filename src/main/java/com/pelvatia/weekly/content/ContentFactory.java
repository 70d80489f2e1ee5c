package com.pelvatia.weekly.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the view of an article's content asset.
 */
@Singleton
public class ContentFactory {
    @Inject
    public ContentFactory() {
    }
}
