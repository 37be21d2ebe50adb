/*
 * Filters touches on the grid: while flinging is set every event is swallowed. Otherwise the card
 * gesture detector sees it first and anything it leaves goes to the view's own onTouchEvent.
 */
package com.pelnovan.android.fragment.deck;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {

	final DeckFragment fragment;

	GridTouchListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment.flinging)
			return true;

		if (fragment.cardGestureDetector.onTouchEvent(event)) {
			return true;
		}
		return v.onTouchEvent(event);
	}

}
