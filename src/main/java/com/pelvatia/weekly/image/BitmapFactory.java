package com.pelvatia.weekly.image;

import android.graphics.Bitmap;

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

    /**
     * The image file decoded at no less than the size (whole when a side is 0), halving its size
     * while that holds, into a pooled bitmap when one is big enough; null when it can't be decoded.
     */
    public Bitmap decodeFile(String path, int width, int height) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (2 * sample) >= width
                && options.outHeight / (2 * sample) >= height) {
            sample *= 2;
        }
        int byteCount = (options.outWidth / sample + 1) * (options.outHeight / sample + 1) * 4;
        options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inMutable = true;
        options.inBitmap = _bitmapPool.take(byteCount);
        try {
            return android.graphics.BitmapFactory.decodeFile(path, options);
        } catch (IllegalArgumentException e) {
            // The pooled bitmap did not fit after all.
            options.inBitmap = null;
            return android.graphics.BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * Hands a bitmap no longer shown to the pool.
     */
    public void release(Bitmap bitmap) {
        _bitmapPool.put(bitmap);
    }

    /**
     * Empties the pool, the only resource kept, whatever all says.
     */
    public void releaseResources(boolean all) {
        _bitmapPool.clear();
    }
}
