/*
 * A click only calls the fragment's toggleHighlight; no search view is touched here.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	ShowSearchClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		fragment.toggleHighlight();
	}
}
