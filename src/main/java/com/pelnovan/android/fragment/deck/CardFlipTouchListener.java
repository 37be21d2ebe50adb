/*
 * Sends each touch on a CardFlipper to the fragment's shared fling detector, first making that
 * flipper the fling listener's target so a fling flips the touched card.
 */
package com.pelnovan.android.fragment.deck;

import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;

class CardFlipTouchListener implements View.OnTouchListener {

	final DeckFragment fragment;

	CardFlipTouchListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		fragment.flingListener.setSelectedFlipper((CardFlipper) v);
		fragment.flingDetector.onTouchEvent(event);
		// Every event is consumed, so the detector sees the whole gesture.
		return true;
	}
}
