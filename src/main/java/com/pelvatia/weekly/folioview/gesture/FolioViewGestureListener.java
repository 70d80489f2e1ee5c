package com.pelvatia.weekly.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.pelvatia.weekly.folioview.controller.NavigationController;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The reader's gestures: taps go to the unhandled listener; a horizontal fling moves to the
 * neighbouring article. While the detector reports a pinch (and shortly after it), neither counts.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private final NavigationController _navigationController;
    // A provider, since the detector itself is made with this listener.
    private final Provider<FolioViewGestureDetector> _gestureDetector;
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener;

    @Inject
    public FolioViewGestureListener(NavigationController navigationController,
            Provider<FolioViewGestureDetector> gestureDetector) {
        _navigationController = navigationController;
        _gestureDetector = gestureDetector;
    }

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledOnDoubleTapListener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return _unhandledOnDoubleTapListener != null && !isScaling()
                && _unhandledOnDoubleTapListener.onSingleTapConfirmed(event);
    }

    /**
     * A fling to the left goes to the next article, to the right to the previous one.
     */
    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        if (isScaling() || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        if (velocityX < 0) {
            _navigationController.goToNext();
        } else {
            _navigationController.goToPrevious();
        }
        return true;
    }

    /**
     * The last finger's up; it is handled when it ends a pinch.
     */
    public boolean onUp(MotionEvent event) {
        return isScaling();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private boolean isScaling() {
        return _gestureDetector.get().isScaling();
    }
}
