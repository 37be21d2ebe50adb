/*
 * Flips the dialog's shared ascending flag and swaps the arrow icon to match; the direction
 * reaches the controller only when SortApplyListener runs.
 */
package com.pelnovan.android.ui.dialogs;

import android.view.View;

import com.pelnovan.walkingdead.R;

class SortDirectionListener implements View.OnClickListener {
    final FilterSortDialog dialog;

    SortDirectionListener(FilterSortDialog dialogIn) {
        this.dialog = dialogIn;
    }

    @Override
    public void onClick(View view) {
        dialog.ascending = !dialog.ascending;
        int imageResource = dialog.ascending ? R.drawable.ic_sort_asc : R.drawable.ic_sort_desc;
        dialog.sortDirection.setImageResource(imageResource);
    }
}
