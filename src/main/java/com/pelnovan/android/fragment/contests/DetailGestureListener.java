/*
 * Forwards fling gestures to ContestDetailFragment.handleFling and returns that method's result
 * unchanged.
 */
package com.pelnovan.android.fragment.contests;

import android.view.MotionEvent;

import com.pelnovan.android.ui.OnFlingListener;

class DetailGestureListener implements OnFlingListener {
    final ContestDetailFragment fragment;

    DetailGestureListener(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2) {
        return this.fragment.handleFling(e1, e2);
    }
}
