/*
 * Sends every search text change and every submit to the current fragment when it is a
 * CardSheetFragment, so results update while the user types. Both callbacks return true.
 */
package com.pelnovan.android.activity.cards;

import android.widget.SearchView;

import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardSheetFragment;

class SearchQueryListener 
	implements SearchView.OnQueryTextListener {
		
	final CardSheetActivity activity;
		
	SearchQueryListener(CardSheetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		
		final ToolTipFragment f = activity.getCurrentFragment(); 
		if (f != null && f instanceof CardSheetFragment) {
			((CardSheetFragment)f).setSearchQuery(query);
		}
		// Returning true marks the submit as handled, so SearchView does not run its default
		// submit action.
		return true;
	}
	
	@Override
	public boolean onQueryTextChange(String query) {
		
		final ToolTipFragment f = activity.getCurrentFragment(); 
		if (f != null && f instanceof CardSheetFragment) {
			((CardSheetFragment)f).setSearchQuery(query);
		}
		// Each keystroke resends the full current query, not just the change.
		return true;
	}
}
