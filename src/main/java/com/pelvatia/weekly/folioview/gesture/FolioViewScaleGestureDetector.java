/*
 * Feeds the platform's pinch detection to FolioViewGestureListener, which gets every scale
 * callback.
 */
package com.pelvatia.weekly.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}
