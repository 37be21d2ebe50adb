/*
 * Routes touches on the top card flipper: they are consumed while the fragment is touch-locked,
 * otherwise they go to the flipper gesture detector first and then to the view itself.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.MotionEvent;
import android.view.View;

class CardTouchListener implements View.OnTouchListener {

    final MelderStoreFragment fragment;

    CardTouchListener(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Parses as (touchLocked || detector consumed) ? true : view.onTouchEvent. The lock
        // short-circuits, so the detector receives no events while it is set.
        return fragment.touchLocked
                || fragment.flipperGestureDetector.onTouchEvent(event) ? true : view.onTouchEvent(event);
    }

}
