/*
 * Turns gestures on a trade card into fragment actions: a single tap opens the selection dialog, a
 * double tap tries to remove the card and a long press starts a drag. The view and position come
 * from setPendingTap, which must be called before the detector sees the gesture.
 */
package com.pelnovan.android.fragment.trades;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TapListener extends GestureDetector.SimpleOnGestureListener {

    final BaseBuildTradeFragment fragment;
    private View view;
    private int position;

    TapListener(BaseBuildTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.showSelectionDialog(position);
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return fragment.tryRemoveCard(view);
    }

    public void setPendingTap(View v, int position) {
        this.view = v;
        this.position = position;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        fragment.startCardDrag(view);
    }
}
