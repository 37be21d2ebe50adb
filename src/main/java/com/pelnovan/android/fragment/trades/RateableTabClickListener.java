/*
 * Moves the trades pager to the Rateable page when its tab is clicked, using the TradeViewType
 * ordinal as the page index.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class RateableTabClickListener implements View.OnClickListener {

	final TradesFragment fragment;
	
	RateableTabClickListener(TradesFragment tmpFragment) {
		this.fragment = tmpFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.viewPager
				.setCurrentItem(ViewTradesPageFragment.TradeViewType.RATEABLE
						.ordinal());

	}

}
