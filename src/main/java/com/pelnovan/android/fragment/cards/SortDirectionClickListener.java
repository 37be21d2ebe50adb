/*
 * Reverses the sort direction when the direction icon is tapped, keeping the sort type currently
 * chosen in the spinner.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.walkingdead.R;

class SortDirectionClickListener implements View.OnClickListener {
	final SortFilterDialogFragment fragment;
	final boolean showMyCardOptions;

	SortDirectionClickListener(SortFilterDialogFragment fragment, boolean showMyCardOptions) {
		super();
		this.fragment = fragment;
		this.showMyCardOptions = showMyCardOptions;
	}

	@Override
	public void onClick(View v) {
		// The type is read from the spinner position rather than from the host, so the type shown
		// in the dialog is the one re-applied.
		MiniCardAdapter.SortType sortType = MiniCardAdapter.SortType.getSortType(showMyCardOptions,
				fragment.sortSpinner.getSelectedItemPosition(), fragment.sortHost.getCardIds());
		MiniCardAdapter.SortDirection sortDirection = fragment.sortHost.getSortDirection();

		fragment.sortHost.setSort(sortType, sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? MiniCardAdapter.SortDirection.DESCENDING
				: MiniCardAdapter.SortDirection.ASCENDING);

		// The icon follows the new direction: an old DESCENDING means the sort is now ascending,
		// giving ic_sort_asc, which matches the mapping used when the dialog is built.
		int sortResourceId = sortDirection == MiniCardAdapter.SortDirection.DESCENDING ? R.drawable.ic_sort_asc : R.drawable.ic_sort_desc;
		fragment.sortDirectionView.setImageResource(sortResourceId);
	}
}
