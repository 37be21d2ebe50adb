/*
 * Sends each change of the query text to deckData.setFilterText, so the list filters as the user
 * types.
 */
package com.pelnovan.android.fragment.deck;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final DeckFragment fragment;

	SearchQueryListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		fragment.deckData.setFilterText(newText);
		// True marks the text change as handled by this listener.
		return true;
	}
}
