/*
 * Applies the spinner choice to the parent FanFeedCommentFragment and closes the filter dialog,
 * except on the first selection event.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.adapter.FanFeedCommentAdapter.FilterType;

class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
	final FanFeedFilterDialog filterDialog;

	FilterSelectionListener(FanFeedFilterDialog filterDialog) {
		super();
		this.filterDialog = filterDialog;
	}

	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner position n picks the nth FilterType constant, matching the ordinal the dialog
        // used for the initial selection.
        FilterType filterType = FilterType.values()[position];
        ((FanFeedCommentFragment) filterDialog.getParentFragment()).setFilterType(filterType);
        // setFilterType has already run even for the skipped event, so the host is told the
        // current filter once when the dialog opens.
        if (filterDialog.ignoreNextSelection) {
            filterDialog.ignoreNextSelection = false;
        } else {
            filterDialog.dismiss();
        }
    }

	@Override
    public void onNothingSelected(AdapterView<?> parent) {
        ;// do nothing
    }
}
