/*
 * Sends grid touches through a GestureDetector and falls back to the view's own touch handling for
 * anything the detector does not consume.
 */
package com.pelnovan.android.fragment.cards;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    GestureDetector detector;
    PlayModeFragment fragment;

    GestureTouchListener(PlayModeFragment fragment, GestureDetector detector) {
        this.fragment = fragment;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // cannot select card cell immediately after a fling to card input
        if (fragment.actionPending) {
            // While actionPending is set after a fling, every touch is swallowed.
            return true;
        }

        if (!detector.onTouchEvent(event)) {
            return v.onTouchEvent(event);
        } else {
            return true;
        }
    }
}
