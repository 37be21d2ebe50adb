/*
 * Gesture listener for NestedViewPager that reports a scroll as handled only when its horizontal
 * distance outweighs the vertical one; distX -8 and distY 3 give true.
 */
package com.pelnovan.android.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class NestedViewPagerGestureListener extends
	    GestureDetector.SimpleOnGestureListener {
	    final NestedViewPager viewPager;

	    NestedViewPagerGestureListener(NestedViewPager viewPager) {
	        this.viewPager = viewPager;
	    }

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
		    float distY) {
	        return Math.abs(distX) > Math.abs(distY);
	    }
	}
