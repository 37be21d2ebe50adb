/*
 * Filters the trades pager adapter live as the search text changes. Submitting returns false,
 * leaving the submit to the SearchView's default handling. With a null adapter a change does
 * nothing, but it is still reported as handled.
 */
package com.pelnovan.android.activity.trades;

import android.widget.SearchView;

import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {

    final ViewTradesActivity activity;

    SearchQueryListener2(ViewTradesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        PendingTradesPagerAdapter adapter = activity.tradesPage.getPagerAdapter();
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return true;
    }

}
