/*
 * Turns GestureDetector callbacks into calls on a SwipeTouchListener. A single tap goes to
 * onSingleTap. A fling becomes one of four swipe callbacks along its dominant axis, but only when
 * both distance and speed exceed 100. The owner's return value is passed back as the consumed
 * result.
 */
package com.pelnovan.android.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener 
{
	SwipeGestureListener(SwipeTouchListener owner) {
		this.owner = owner;
	}
	
	private static final int SWIPE_DISTANCE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	final SwipeTouchListener owner;
	
	// Detect a single-tap event and emit the associated event.
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return owner.onSingleTap();
	}

	// Detects a swipe event and emits the direction.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		
		if (e1 == null || e2 == null) {
			Logger.log(SwipeTouchListener.class, "Null MotionEvent in OnSwipeTouchListener.  Something else has presumably already used the event.");
			return false;
		}
		
		final float yDiff = e2.getY() - e1.getY();
	    final float xDiff = e2.getX() - e1.getX();

	    // The larger displacement picks the axis; for example, dx=150 and dy=-40 is horizontal
	    // and, with |velocityX| over 100, calls onSwipeRight. A tie goes to the vertical branch,
	    // and positive y means downward.
	    if (Math.abs(xDiff) > Math.abs(yDiff)) {
	        if (Math.abs(xDiff) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
	            if (xDiff > 0) {
	                result = owner.onSwipeRight();
	            } else {
	                result = owner.onSwipeLeft();
	            }
	        }
	    } else {
	        if (Math.abs(yDiff) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
	            if (yDiff > 0) {
	                result = owner.onSwipeDown();
	            } else {
	                result = owner.onSwipeUp();
	            }
	        }
	    }
	    return result;
	}
}
