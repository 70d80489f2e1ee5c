package com.pelvatia.weekly.utils;

import android.graphics.Bitmap;

import com.pelvatia.weekly.image.BitmapFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes bitmap files scaled down to about the size they are shown at.
 */
@Singleton
public class BitmapUtils {
    private final BitmapFactory _bitmapFactory;

    @Inject
    public BitmapUtils(BitmapFactory bitmapFactory) {
        _bitmapFactory = bitmapFactory;
    }

    /**
     * The file decoded at no less than the size (whole when a side is 0); null when it can't be
     * decoded.
     */
    public Bitmap decodeScaled(String path, int width, int height) {
        return _bitmapFactory.decodeFile(path, width, height);
    }
}
