package com.pelnovan.android.ui;

import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the filled count to the touched star, counting from one, on every touch event.
 */
class StarsTouchListener implements View.OnTouchListener {

	final StarsCollection stars;

	StarsTouchListener(StarsCollection stars) {
		this.stars = stars;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float starsSector = (float) stars.getMeasuredWidth() / stars.starCount;
		// Equal sectors of the view width, spacing included; a touch past the right edge counts as
		// the last star.
		int touchedStarId = Math.min((int) (event.getX() / starsSector), stars.starCount - 1);

		stars.numFilledStars = touchedStarId + 1;
		// Only the cover rect changes here; the star paths stay the same.
		stars.updateBounds();
		ViewCompat.postInvalidateOnAnimation(stars);

		// Returning false leaves the event for other handlers.
		return false;
	}
}
