/*
 * Shows the expand, sort-filter and checklist buttons again when the search view closes, undoing
 * HideOverlaysClickListener.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.View;
import android.widget.SearchView;

class ShowOverlaysCloseListener implements SearchView.OnCloseListener {

    final MelderStoreFragment fragment;

    ShowOverlaysCloseListener(final MelderStoreFragment melderStoreFragment) {
        fragment = melderStoreFragment;
    }

    @Override
    public boolean onClose() {
        fragment.expandButton.setVisibility(View.VISIBLE);
        fragment.sortFilterButton.setVisibility(View.VISIBLE);
        fragment.checklistButton.setVisibility(View.VISIBLE);
        // Returning false keeps the search view's default close behavior.
        return false;
    }
}
