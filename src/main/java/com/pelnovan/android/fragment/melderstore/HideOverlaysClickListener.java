/*
 * Hides the expand, sort-filter and checklist buttons when the attached view is clicked;
 * ShowOverlaysCloseListener shows the same three again.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.View;

class HideOverlaysClickListener implements View.OnClickListener {

    final MelderStoreFragment fragment;

    HideOverlaysClickListener(final MelderStoreFragment melderStoreFragment) {
        fragment = melderStoreFragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.expandButton.setVisibility(View.GONE);
        fragment.sortFilterButton.setVisibility(View.GONE);
        fragment.checklistButton.setVisibility(View.GONE);
    }
}
