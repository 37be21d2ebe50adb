/*
 * Filters the deck data on every text change by passing the current text to setFilterText.
 */
package com.pelnovan.android.fragment.deck;

import android.widget.SearchView;

class SearchQueryFilterListener implements SearchView.OnQueryTextListener {

	final DeckFragment fragment;

	SearchQueryFilterListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// False leaves submit to SearchView's default action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		fragment.deckData.setFilterText(newText);
		return true;
	}
}
