/*
 * Clears the fragment's flinging flag when run, so GridTouchListener passes touches on again.
 */
package com.pelnovan.android.fragment.deck;

class ScrollResetTask implements Runnable {

	final DeckFragment fragment;

	ScrollResetTask(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.flinging = false;
	}

}
