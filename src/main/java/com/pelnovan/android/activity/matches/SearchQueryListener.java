/*
 * Sends each search text change to the pager's search filter, so matches narrow while typing;
 * submit returns false, leaving it to the SearchView's default action.
 */
package com.pelnovan.android.activity.matches;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final GameCenterActivity activity;

    SearchQueryListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.pagerFragment.setSearchFilter(newText);
        return true;
    }
}
