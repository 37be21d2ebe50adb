/*
 * Moves the trades pager to the Accepted page when its tab is clicked, using the TradeViewType
 * ordinal as the page index.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class AcceptedTabClickListener implements View.OnClickListener {

	final TradesFragment fragment;
	
	AcceptedTabClickListener(TradesFragment tmpFragment) {
		this.fragment = tmpFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.viewPager
				.setCurrentItem(ViewTradesPageFragment.TradeViewType.ACCEPTED
						.ordinal());
	}
	
}
