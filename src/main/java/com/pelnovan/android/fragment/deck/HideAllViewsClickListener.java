/*
 * Each click hides the five control buttons with INVISIBLE, which keeps their layout space;
 * ShowAllViewsCloseListener makes the same five visible again.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

class HideAllViewsClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	HideAllViewsClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.autoBuildButton.setVisibility(View.INVISIBLE);
		fragment.removeAllButton.setVisibility(View.INVISIBLE);
		fragment.expandButton.setVisibility(View.INVISIBLE);
		fragment.filterButton.setVisibility(View.INVISIBLE);
		fragment.refreshButton.setVisibility(View.INVISIBLE);
	}
}
