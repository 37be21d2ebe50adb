/*
 * Moves the trades pager to the Pending page when its tab is clicked, using the TradeViewType
 * ordinal as the page index.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class PendingTabClickListener implements View.OnClickListener {

	final TradesFragment fragment;
	
	PendingTabClickListener(TradesFragment tmpFragment) {
		this.fragment = tmpFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.viewPager
				.setCurrentItem(ViewTradesPageFragment.TradeViewType.PENDING
						.ordinal());
	}

}
