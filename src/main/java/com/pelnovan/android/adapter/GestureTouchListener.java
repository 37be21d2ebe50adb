/*
 * Sends each touch to the gesture detector first; events it consumes stop there, and the rest fall
 * back to the view's own touch handling.
 */
package com.pelnovan.android.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/* package */ class GestureTouchListener implements View.OnTouchListener {

    final MelderCardAdapter adapter;
    final GestureDetector   gestureDetector;
    
    GestureTouchListener ( MelderCardAdapter adapter, GestureDetector gestureDetector ) {
        this.adapter = adapter;
        this.gestureDetector =  gestureDetector;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as consumed.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return v.onTouchEvent(event);
    }
}
