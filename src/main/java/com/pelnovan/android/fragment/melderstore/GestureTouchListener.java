/*
 * Routes touches on the card grid: while the fragment's touchLocked flag is set every event is
 * consumed, otherwise the fragment's gesture detector gets the first look and anything it does not
 * handle goes to the view itself.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final MelderStoreFragment fragment;

    GestureTouchListener(final MelderStoreFragment melderStoreFragment) {
        fragment = melderStoreFragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // When locked, the detector is skipped entirely, so it does not see events from a locked
        // period.
        if (fragment.touchLocked || fragment.gridGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return v.onTouchEvent(event);
    }
}
