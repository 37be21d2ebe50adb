/*
 * Applies the dialog's choices: the checked filters, the sort type at the spinner's position and
 * the direction are passed to the controller, and applyFilterSort comes last so that every value
 * is set first. The dialog dismisses even when there is no controller.
 */
package com.pelnovan.android.ui.dialogs;

import android.view.View;

import com.pelnovan.android.enums.FilterType;

import java.util.List;

class SortApplyListener implements View.OnClickListener {
    final FilterSortDialog dialog;

    SortApplyListener(FilterSortDialog dialogIn) {
        this.dialog = dialogIn;
    }

    @Override
    public void onClick(View view) {
        List<FilterType> selectedFilters = dialog.getSelectedFilters();

        int selectedSort = dialog.sortSpinner.getSelectedItemPosition();

        if (dialog.callback != null) {
            dialog.callback.setFilters(selectedFilters);
            dialog.callback.setSortType(dialog.sortTypes.get(selectedSort));
            dialog.callback.setFilterActive(dialog.ascending);
            dialog.callback.applyFilterSort();
        }

        dialog.dismiss();
    }
}
