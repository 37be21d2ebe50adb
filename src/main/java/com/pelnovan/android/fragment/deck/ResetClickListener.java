/*
 * Each click runs the fragment's recalculateBoost and changes nothing else itself.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	ResetClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.recalculateBoost();
	}
}
