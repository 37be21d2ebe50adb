/*
 * Passes the search text to the filter of the adapter from getMiniCardAdapter, then asks the cards
 * fragment to refresh its empty view.
 */
package com.pelnovan.android.activity.cards;

import android.widget.SearchView;

import com.pelnovan.android.adapter.MiniCardAdapter;

/**
 * Every keystroke and every submit filters the grid on show by the query text; both events report
 * as handled.
 */
class SearchQueryListener2 implements SearchView.OnQueryTextListener {

	final CardsActivity activity;

	SearchQueryListener2(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		applyQuery(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		applyQuery(query);
		return true;
	}

	private void applyQuery(String query) {
		MiniCardAdapter adapter = activity.getMiniCardAdapter();
		// With no adapter yet the text is dropped; the next change or submit applies the query
		// again.
		if (adapter != null) {
			adapter.setFilterText(query);
		}
		// Runs after the filter is set, so the empty view matches the filtered grid.
		if (activity.cardsFragment != null && activity.cardsFragment.isAdded()) {
			activity.cardsFragment.updateEmptyView();
		}
	}
}
