/*
 * Applies search text as a grid filter: to the card adapter while cards are shown, and to the
 * filter adapter otherwise.
 */
package com.pelnovan.android.fragment.melderstore;

import android.widget.SearchView;

import com.pelnovan.android.adapter.MelderCardAdapter;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MelderStoreFragment fragment;
    final SearchView searchView;

    SearchQueryListener(MelderStoreFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Clearing focus closes the input; returning false leaves the SearchView's default submit
        // handling in place.
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Returns true only when an adapter took the text. If the adapter for the current mode is
        // null, it returns false.
        MelderCardAdapter playerAdapter = fragment.getCardAdapter();
        if (fragment.showingCards) {
            if (playerAdapter != null) {
                playerAdapter.setFilterText(newText);
                return true;
            }
        } else {
            if (fragment.filterAdapter != null) {
                fragment.filterAdapter.setFilterText(newText);
                return true;
            }

        }
        return false;
    }
}
