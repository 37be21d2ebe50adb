/*
 * Tells SnapScrollView whether a scroll step is mostly horizontal; the detector returns this
 * answer, which decides interception.
 */
package com.pelnovan.android.ui.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
    
	final SnapScrollView snapView;
	
	
	ScrollDirectionListener(final SnapScrollView snapView){
		this.snapView = snapView;
	}
	
	@Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {

        // Ties count as horizontal, for example distances of 5 and -5.
        return(Math.abs(distanceX) >= Math.abs(distanceY));
    }
}
