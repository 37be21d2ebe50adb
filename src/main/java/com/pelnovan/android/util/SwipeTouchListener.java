/*
 * A touch listener that feeds each event to a GestureDetector backed by SwipeGestureListener.
 * Subclasses override the swipe and tap hooks, each of which returns false (not consumed) by
 * default.
 */
package com.pelnovan.android.util;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
	
	public boolean onSwipeRight() {
		return false;
	}

	public boolean onSwipeLeft() {
		return false;
	}

	public boolean onSwipeUp() {
		return false;
	}

	public boolean onSwipeDown() {
		return false;
	}
	
	public boolean onSingleTap() {
		return false;
	}
	
	private final GestureDetector gestureDetector;
	
	boolean handled = false;

	public SwipeTouchListener (Context ctx){
		gestureDetector = new GestureDetector(ctx, new SwipeGestureListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("OnSwipeTouchListener", event.toString());
		// The detector's result is returned unchanged as the consumed flag for this event.
		return gestureDetector.onTouchEvent(event);
	}
}
