package com.pelvatia.weekly.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes bitmap files scaled down to about the size they are shown at.
 */
@Singleton
public class BitmapUtils {
    @Inject
    public BitmapUtils() {
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least the given
     * size; null when the file can't be decoded.
     */
    public Bitmap decodeScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
