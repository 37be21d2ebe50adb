/*
 * Records which card was touched, via its index in cardContainer, as the pending tap target. It
 * then feeds the event to the shared gesture detector and always consumes the touch.
 */
package com.pelnovan.android.fragment.trades;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {

    final BaseBuildTradeFragment owner;

    TouchForwardListener(BaseBuildTradeFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.gestureListener.setPendingTap(view, owner.cardContainer.indexOfChild(view));
        owner.gestureDetector.onTouchEvent(event);
        return true;
    }

};
