package com.pelvatia.weekly.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes bitmaps, reusing the pool's.
 */
@Singleton
public class BitmapFactory {
    private final BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory(BitmapPool bitmapPool) {
        _bitmapPool = bitmapPool;
    }

    public void releaseResources(boolean all) {
    }
}
