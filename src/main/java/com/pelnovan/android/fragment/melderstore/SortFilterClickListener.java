/*
 * Opens the sort and filter dialog when the button is tapped. The fragment's activity must be a
 * MelderStoreActivity, since it is cast both to show the dialog and to build it.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.View;

import com.pelnovan.android.activity.melderstore.MelderStoreActivity;
import com.pelnovan.android.fragment.cards.SortFilterDialogFragment;

class SortFilterClickListener implements View.OnClickListener {

    final MelderStoreFragment fragment;

    SortFilterClickListener(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MelderStoreActivity) fragment.getActivity()).showDialogFragment(SortFilterDialogFragment.newInstance(
                (MelderStoreActivity) fragment.getActivity(), false));
    }

}
