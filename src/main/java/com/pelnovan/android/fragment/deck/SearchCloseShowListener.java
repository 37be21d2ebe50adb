/*
 * On search close, sets the remove-all, expand and filter buttons VISIBLE again. False lets
 * SearchView close as usual.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;
import android.widget.SearchView;

class SearchCloseShowListener implements SearchView.OnCloseListener {

	final DeckFragment fragment;

	SearchCloseShowListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onClose() {
		fragment.removeAllButton.setVisibility(View.VISIBLE);
		fragment.expandButton.setVisibility(View.VISIBLE);
		fragment.filterButton.setVisibility(View.VISIBLE);
		return false;
	}
}
