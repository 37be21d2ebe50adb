/*
 * Feeds every change of search text into the current card fragment's adapter filter; submitting
 * adds nothing.
 */
package com.pelnovan.android.activity.trades;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final BuildTradeActivity activity;

    SearchQueryListener(BuildTradeActivity buildTradeActivity) {
        activity= buildTradeActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // cardFragment must be non-null by the time the user types, or this throws
        // NullPointerException.
        activity.cardFragment.getAdapter().setFilterText(newText);
        return true;
    }
}
