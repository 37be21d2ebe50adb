/*
 * Handles the sort button: it applies the spinner's sort type to the activity with the opposite of
 * the current direction, then swaps the button icon to show the direction now in use.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortDirection;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortType;
import com.pelnovan.walkingdead.R;

class SortButtonListener implements View.OnClickListener {

	final SortAndFilterDialog fragment;

	SortButtonListener(SortAndFilterDialog tmpFragment) {
		this.fragment = tmpFragment;
	}

	/**
	 * Example: if the activity was DESCENDING, ASCENDING is applied and ic_sort_asc is shown.
	 */
	@Override
	public void onClick(View v) {
		// The spinner position indexes SortType.values(), so the spinner entries must be listed in
		// enum order.
		SortType sortType = SortType.values()[fragment.sortSpinner
				.getSelectedItemPosition()];
		// Current sort direction; the new order uses the opposite one
		SortDirection lastSort = ((ViewTradesActivity) fragment.getActivity())
				.getSortDirection();

		// flip the sort direction and apply the order
		((ViewTradesActivity) fragment.getActivity()).setSortOrder(
				sortType,
				lastSort == SortDirection.ASCENDING ? SortDirection.DESCENDING
						: SortDirection.ASCENDING);

		// now update the button
		fragment.sortDirectionButton
				.setImageResource(lastSort == SortDirection.DESCENDING ? R.drawable.ic_sort_asc
						: R.drawable.ic_sort_desc);
	}

}
