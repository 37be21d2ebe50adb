/*
 * Hides only the filter button; the search close listeners set it back to VISIBLE.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

class HideSearchClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	HideSearchClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.filterButton.setVisibility(View.INVISIBLE);
	}
}
