package com.pelvatia.weekly.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means one detector and its scaling state are shared by every injection site.
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    private FolioViewGestureListener _gestureListener;

    private FolioViewScaleGestureDetector _scaleGestureDetector;

    // State used to manage dps pointer handling and scaling
    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;

    // One handler, so that a new ACTION_DOWN removes the reset that an earlier ACTION_UP posted.
    private final Handler _dpsGestureResetter = new Handler(Looper.getMainLooper());

    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);

        // The check runs after super(), so the base detector has already received the listener
        // before a null one is rejected.
        if (listener == null) throw new IllegalArgumentException("Listener must not be null.");

        // Long press is disabled, so the listener never gets onLongPress from this detector.
        setIsLongpressEnabled(false);

        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dispatches an instance of MotionEvent to both the scale gestures detector...
        _scaleGestureDetector.onTouchEvent(ev);

        boolean eventHandled = false;

        // ...and to the parent class (GestureDetector)
        if(_scaleGestureDetector.isInProgress() && ev.getPointerCount() == 2) {
            // A two-finger scale is in progress, so the event is marked as handled.
            _isScaling = true;
            eventHandled = true;
        } else {
            eventHandled |= super.onTouchEvent(ev); // Keep track of the event handled state when not scaling
        }

        int pointerAction = ev.getActionMasked();

        // Handle dps gesture state management.
        if(pointerAction == MotionEvent.ACTION_DOWN) {
            // Beginning a new gesture. Set our pointer to true, stop with the
            // isScaling.
            _dpsHandlingPointer = true;
            _isScaling = false;
            _dpsGestureResetter.removeCallbacks(_resetIsScaling);
        } else if(pointerAction == MotionEvent.ACTION_UP) {
            // Pointer up. OR in the listener's result for the up event,
            // set pointer state to false, and post a scale gesture reset.
            eventHandled |= _gestureListener.onUp(ev);
            _dpsHandlingPointer = false;

            // The 100 ms delay keeps isScaling() true briefly after the last finger lifts, so
            // trailing events from a pinch are not treated as taps or flings; a new ACTION_DOWN
            // cancels the pending reset.
            _dpsGestureResetter.postDelayed(_resetIsScaling, 100);
        } else if(pointerAction == MotionEvent.ACTION_CANCEL) {
            // Touch was cancelled do nothing, just set pointer to false.
            _dpsHandlingPointer = false;
        }

        return eventHandled;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    /**
     * External code may clear or set this flag between events; the next ACTION_DOWN sets it true
     * again.
     */
    public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
        _dpsHandlingPointer = dpsHandlingPointer;
    }

    public boolean isScaling() {
        return _isScaling;
    }
}
