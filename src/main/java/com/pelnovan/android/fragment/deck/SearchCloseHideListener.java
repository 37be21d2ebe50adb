/*
 * Shows the filter button again when the search view closes; returning false keeps SearchView's
 * default close.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;
import android.widget.SearchView;

class SearchCloseHideListener implements SearchView.OnCloseListener {

	final DeckFragment fragment;

	SearchCloseHideListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onClose() {
		fragment.filterButton.setVisibility(View.VISIBLE);
		return false;
	}
}
