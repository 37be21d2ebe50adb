/*
 * Switches the card grid between the card adapter and the filter adapter, keeping the showingCards
 * flag and the checklist button icon in step with the choice. Each switch resets the sort of the
 * adapter that has just been set.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.View;

import com.pelnovan.walkingdead.R;

class ViewModeToggleListener implements View.OnClickListener {

    final MelderStoreFragment fragment;

    ViewModeToggleListener(final MelderStoreFragment melderStoreFragment) {
        fragment = melderStoreFragment;
    }

    @Override
    public void onClick(final View v) {
        // The flag tells which adapter is shown now, so each tap sets the other one and flips the
        // flag.
        if (fragment.showingCards) {
            fragment.checklistButton.setImageResource(R.drawable.ic_gridview);
            fragment.setGridAdapter(fragment.filterAdapter);
            fragment.filterAdapter.resetSort();
            fragment.showingCards = false;
        } else {
            fragment.checklistButton.setImageResource(R.drawable.ic_checklist);
            fragment.setGridAdapter(fragment.cardAdapter);
            fragment.cardAdapter.resetSort();
            fragment.showingCards = true;
        }
    }
}
