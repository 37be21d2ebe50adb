/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 */
package com.pelnovan.android.effectSystem.effects;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final TouchBlockEffect owner;

    TouchConsumer(TouchBlockEffect owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
