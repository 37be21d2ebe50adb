/*
 * Handles expanding and collapsing the search action on the card sheet screen. Expanding opens an
 * analytics transaction named after the cards page and the selected navigation item, makes the
 * action bar icon transparent, and hides the given menu item. Collapsing flushes the transaction,
 * makes the logo transparent, shows the item again, and passes a null query to the current
 * fragment if it is a CardSheetFragment.
 */
package com.pelnovan.android.activity.cards;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardSheetFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

class SearchActionExpandListener implements MenuItem.OnActionExpandListener {
	
	final CardSheetActivity activity;
	/**
	 * Menu item hidden while search is expanded and shown again on collapse.
	 */
	final MenuItem item;
	
	
	SearchActionExpandListener(CardSheetActivity activity, MenuItem item) {
		this.activity = activity;
		this.item = item;
		
	}
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem arg0) {
		
		//track the title of the selected navigation item for analytics
		String player = activity.getString(activity.getSelectedItem().getTitleRes());
		// Must be paired with the flush on collapse, which closes this transaction.
		AnalyticsTracker.startTransaction(activity.getString(R.string.cards_page_title), player);
		
		activity.getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		
		item.setVisible(false);
		// Returning true lets the action view expand.
		return true;
	}
	
	@Override
	public boolean onMenuItemActionCollapse(MenuItem arg0) {
		
		AnalyticsTracker.flushAndClearTransaction();
		activity.getActionBar().setLogo(new ColorDrawable(Color.TRANSPARENT));
		
		item.setVisible(true);
		
		final ToolTipFragment f = activity.getCurrentFragment();
		// The fragment is only updated if it is a CardSheetFragment.
		if (f != null && f instanceof CardSheetFragment) {
			((CardSheetFragment)f).setSearchQuery((String)null);
		}
		
		
		// Returning true lets the action view collapse.
		return true;
	}
}
