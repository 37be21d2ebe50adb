/*
 * Hides the remove-all, expand and filter buttons, leaving auto-build and refresh as they are;
 * SearchCloseShowListener restores the same three.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

class HideViewsClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	HideViewsClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.removeAllButton.setVisibility(View.INVISIBLE);
		fragment.expandButton.setVisibility(View.INVISIBLE);
		fragment.filterButton.setVisibility(View.INVISIBLE);
	}
}
