/*
 * Turns a quick horizontal fling into a one-page move on the SnapScrollView, updating its
 * currentPage and snapping there. Any other gesture is reported as unhandled, so the view snaps to
 * the nearest page instead.
 */
package com.pelnovan.android.ui.views;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingSnapListener extends GestureDetector.SimpleOnGestureListener {

	final SnapScrollView snapView;
	
	
	FlingSnapListener(SnapScrollView snapView) {
		this.snapView = snapView;
	}
	
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        try {
            // A finger moving left more than 40 px at over 300 px/s advances one page; with 3
            // pages the index stays at most 2.
            if (e1.getX() - e2.getX() > 40 && Math.abs(velocityX) > 300) {
            	snapView.currentPage++;
            	if(snapView.currentPage >= snapView.pageViews.size() - 1) {
            		snapView.currentPage = snapView.pageViews.size() - 1;
            	}
            	snapView.snapToPage(snapView.currentPage);
            } else if (e2.getX() - e1.getX() > 40 && Math.abs(velocityX) > 300) {
            	snapView.currentPage--;
            	if(snapView.currentPage < 0) {
            		snapView.currentPage = 0;
            	}
            	snapView.snapToPage(snapView.currentPage);
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
        	Log.e("FlingSnapGestureDetector", "There was a problem with the Fling: " + e.getMessage() , e);
        }
        return false;
    }
}
