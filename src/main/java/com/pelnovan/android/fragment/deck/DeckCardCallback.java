/*
 * Carries calls from the single card edit sheet back to the deck fragment, reached through the
 * creating gesture listener, forwarding count changes and boost lookups unchanged.
 */
package com.pelnovan.android.fragment.deck;

class DeckCardCallback implements CardCountSource {

	final DeckGestureListener gestureListener;

	DeckCardCallback(DeckGestureListener l) {
		gestureListener = l;
	}

	@Override
	public void setCount(String pid, int count) {
		gestureListener.fragment.onCardCountChanged(pid, count);
	}

	@Override
	public float getBoost(String pid) {
		return gestureListener.fragment.getBoostFor(pid);
	}

}
