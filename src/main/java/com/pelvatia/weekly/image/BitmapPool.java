package com.pelvatia.weekly.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps released bitmaps for reuse by later decodes.
 */
@Singleton
public class BitmapPool {
    @Inject
    public BitmapPool() {
    }
}
