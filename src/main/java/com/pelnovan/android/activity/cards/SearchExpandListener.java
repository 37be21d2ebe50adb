/*
 * Handles the search action opening and closing. Opening starts an analytics transaction named by
 * the page title and the current tab's title. Closing flushes that transaction, shows the given
 * menu item again, sets the grid's filter text back to null and refreshes the cards fragment's
 * empty view.
 */
package com.pelnovan.android.activity.cards;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

/**
 * While the search is open the sort item is hidden and an analytics transaction runs for the tab
 * on show; closing the search clears the query so the whole grid returns.
 */
class SearchExpandListener implements MenuItem.OnActionExpandListener {

	final CardsActivity activity;
	final MenuItem item;

	SearchExpandListener(CardsActivity activity, MenuItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem menuItem) {
		// A null current tab gives an empty tab name instead of failing.
		String tab = activity.currentItem == null ? ""
				: activity.getString(activity.currentItem.getTitleRes());
		AnalyticsTracker.startTransaction(activity.getString(R.string.cards_page_title), tab);

		activity.getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		item.setVisible(false);
		// true lets the search action view expand.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem menuItem) {
		AnalyticsTracker.flushAndClearTransaction();
		activity.getActionBar().setLogo(new ColorDrawable(Color.TRANSPARENT));

		item.setVisible(true);

		MiniCardAdapter adapter = activity.getMiniCardAdapter();
		if (adapter != null) {
			// Skipped when the grid has no adapter yet.
			adapter.setFilterText(null);
		}
		// Skipped when the fragment is missing or not attached to the activity.
		if (activity.cardsFragment != null && activity.cardsFragment.isAdded()) {
			activity.cardsFragment.updateEmptyView();
		}
		return true;
	}
}
