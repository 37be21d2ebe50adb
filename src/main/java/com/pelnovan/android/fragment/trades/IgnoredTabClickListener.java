/*
 * Moves the trades pager to the Ignored page when its tab is clicked, using the TradeViewType
 * ordinal as the page index.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class IgnoredTabClickListener implements View.OnClickListener {

	final TradesFragment fragment;
	
	IgnoredTabClickListener(TradesFragment tmpFragment) {
		this.fragment = tmpFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.viewPager
				.setCurrentItem(ViewTradesPageFragment.TradeViewType.IGNORED
						.ordinal());
	
	}

}
