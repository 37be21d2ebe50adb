/*
 * Applies a sort type newly picked in the dialog's spinner to the sort host, keeping the host's
 * current direction.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.adapter.MiniCardAdapter;

class SortSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SortFilterDialogFragment fragment;
	final boolean showMyCardOptions;
	SortSpinnerListener(SortFilterDialogFragment fragment, boolean showMyCardOptions) {
		super();
		this.fragment = fragment;
		this.showMyCardOptions = showMyCardOptions;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the list built by getAllNames, so getSortType is given the same
		// showMyCardOptions flag and card ids for the position to map back to the matching type.
		MiniCardAdapter.SortType sortType = MiniCardAdapter.SortType.getSortType(showMyCardOptions, pos, fragment.sortHost.getCardIds());
		MiniCardAdapter.SortDirection sortDirection = fragment.sortHost.getSortDirection();
		fragment.sortHost.setSort(sortType, sortDirection);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
