/*
 * Keeps the tab highlighting in step with swiping: when a page is selected, its index becomes a
 * TradeViewType, the matching tab is highlighted and the adapter's fragments are refreshed.
 */
package com.pelnovan.android.fragment.trades;

import android.support.v4.view.ViewPager;

class TradesPageChangeListener implements
		ViewPager.OnPageChangeListener {

	final TradesFragment fragment;

	TradesPageChangeListener(TradesFragment tmpFragment) {
		this.fragment = tmpFragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// nothing to do here
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// nothing to do here
	}

	@Override
	public void onPageSelected(int index) {
		// The index must be less than the number of TradeViewType constants, so the pager's pages
		// must map one to one onto the enum.
		ViewTradesPageFragment.TradeViewType tab = ViewTradesPageFragment.TradeViewType.values()[index];
		// Update the highlighting colour of the text
		if (tab == ViewTradesPageFragment.TradeViewType.PENDING) {

			fragment.highlightTab(ViewTradesPageFragment.TradeViewType.PENDING);

		} else if (tab == ViewTradesPageFragment.TradeViewType.ACCEPTED) {
			fragment.highlightTab(ViewTradesPageFragment.TradeViewType.ACCEPTED);
		} else if (tab == ViewTradesPageFragment.TradeViewType.CANCELED) {
			fragment.highlightTab(ViewTradesPageFragment.TradeViewType.CANCELED);

		} else if (tab == ViewTradesPageFragment.TradeViewType.RATEABLE) {
			fragment.highlightTab(ViewTradesPageFragment.TradeViewType.RATEABLE);

		} else if (tab == ViewTradesPageFragment.TradeViewType.IGNORED) {
			fragment.highlightTab(ViewTradesPageFragment.TradeViewType.IGNORED);
		}
		// The refresh runs on every selection, after highlighting, whichever tab was chosen.
		fragment.pagerAdapter.refreshFragments();

	}
}
