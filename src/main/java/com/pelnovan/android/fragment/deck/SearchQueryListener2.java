/*
 * Each query text change is passed straight to setFilterText on the deck data.
 */
package com.pelnovan.android.fragment.deck;

import android.widget.SearchView;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {

	final DeckFragment fragment;

	SearchQueryListener2(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting does nothing extra; false hands it to SearchView.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		fragment.deckData.setFilterText(newText);
		return true;
	}
}
