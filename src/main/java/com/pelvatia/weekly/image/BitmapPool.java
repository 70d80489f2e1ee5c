package com.pelvatia.weekly.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps released bitmaps for reuse by later decodes; past its size the oldest one is recycled.
 */
@Singleton
public class BitmapPool {
    private static final int MAX_SIZE = 6;

    private final List<Bitmap> _bitmaps = new ArrayList<Bitmap>();

    @Inject
    public BitmapPool() {
    }

    /**
     * Takes out a pooled bitmap holding at least the byte count; null when none does.
     */
    public synchronized Bitmap take(int byteCount) {
        for (Bitmap bitmap : _bitmaps) {
            if (bitmap.getAllocationByteCount() >= byteCount) {
                _bitmaps.remove(bitmap);
                return bitmap;
            }
        }
        return null;
    }

    public synchronized void put(Bitmap bitmap) {
        if (bitmap.isMutable() && !bitmap.isRecycled() && !_bitmaps.contains(bitmap)) {
            if (_bitmaps.size() >= MAX_SIZE) {
                _bitmaps.remove(0).recycle();
            }
            _bitmaps.add(bitmap);
        }
    }

    public synchronized void clear() {
        for (Bitmap bitmap : _bitmaps) {
            bitmap.recycle();
        }
        _bitmaps.clear();
    }
}
