/*
 * When the search view closes, sets to VISIBLE all five buttons that HideAllViewsClickListener
 * hides, then returns false so SearchView still does its default close.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;
import android.widget.SearchView;

class ShowAllViewsCloseListener implements SearchView.OnCloseListener {

	final DeckFragment fragment;

	ShowAllViewsCloseListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onClose() {
		fragment.autoBuildButton.setVisibility(View.VISIBLE);
		fragment.removeAllButton.setVisibility(View.VISIBLE);
		fragment.expandButton.setVisibility(View.VISIBLE);
		fragment.filterButton.setVisibility(View.VISIBLE);
		fragment.refreshButton.setVisibility(View.VISIBLE);
		return false;
	}
}
