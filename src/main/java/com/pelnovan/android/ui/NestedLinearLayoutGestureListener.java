/*
 * Passes a NestedLinearLayout's gestures to its optional callbacks: flings and confirmed single
 * taps go to flingCallback and singleTapCallback when they are set, otherwise to the base class; a
 * scroll counts as handled only when it is mostly horizontal.
 */
package com.pelnovan.android.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class NestedLinearLayoutGestureListener extends
	    GestureDetector.SimpleOnGestureListener {
	    final NestedLinearLayout layout;

	    NestedLinearLayoutGestureListener(NestedLinearLayout layout) {
	        this.layout = layout;
	    }

	    @Override
	    public boolean onDown(MotionEvent event) {
	        // Claiming every down lets the caller keep receiving the gesture's later fling, scroll
	        // and tap events.
	        return true;
	    }

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX,
		    float velY) {
		if (this.layout.flingCallback == null) {
		    return super.onFling(e1, e2, velX, velY);
		} else {
		    return this.layout.flingCallback.onFling(e1, e2);
		}
	    }

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
		    float distY) {
	        return Math.abs(distX) > Math.abs(distY);
	    }

	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent event) {
		if (this.layout.singleTapCallback == null) {
		    return super.onSingleTapConfirmed(event);
		} else {
		    return this.layout.singleTapCallback
			    .onSingleTap(event);
		}
	    }
	}
