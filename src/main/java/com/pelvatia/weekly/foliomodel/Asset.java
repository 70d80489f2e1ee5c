package com.pelvatia.weekly.foliomodel;

/**
 * A file of an article: its path in the article's folder and its size.
 */
public class Asset {
    public final String path;
    public final Dimension dimension;

    public Asset(String path, Dimension dimension) {
        this.path = path;
        this.dimension = dimension;
    }
}
