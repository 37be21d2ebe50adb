/*
 * Routes touches on the card grid. While owner.filterActive is set, touches are swallowed. They
 * are also swallowed when the gesture detector consumes them, or when suppressScroll blocks a
 * move. Otherwise the view handles the event normally.
 */
package com.pelnovan.android.fragment.trades;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final BaseBuildTradeFragment owner;
    final GestureDetector detector;

    GestureTouchListener(BaseBuildTradeFragment owner, GestureDetector detector){
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector only sees events that pass the filterActive check, since || stops
        // evaluating at the first true.
        if ((owner.filterActive || detector.onTouchEvent(event) || (owner.suppressScroll && event.getAction() == MotionEvent.ACTION_MOVE))) {
            return true;
        }
        return view.onTouchEvent(event);
    }

}
