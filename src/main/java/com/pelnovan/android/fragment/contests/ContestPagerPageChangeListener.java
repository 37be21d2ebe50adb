/*
 * Keeps the pager fragment's current period and tab colours in step with the selected page,
 * mapping pages 0 to 3 onto JOINABLE, UPCOMING, IN_PROGRESS and EXPIRED; scroll callbacks are
 * ignored.
 */
package com.pelnovan.android.fragment.contests;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

class ContestPagerPageChangeListener implements OnPageChangeListener {

	final ContestListPagerFragment owner;

	ContestPagerPageChangeListener(ContestListPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// These indexes must match the page numbers the tab click listeners derive from getValue;
		// any other index leaves the period and colours unchanged.
		switch (position) {
		case 0:
			owner.currentPeriod = ContestPeriod.JOINABLE;
			owner.updateTabColors(owner.currentPeriod);
			break;
		case 1:
			owner.currentPeriod = ContestPeriod.UPCOMING;
			owner.updateTabColors(owner.currentPeriod);
			break;
		case 2:
			owner.currentPeriod = ContestPeriod.IN_PROGRESS;
			owner.updateTabColors(owner.currentPeriod);
			break;
		case 3:
			owner.currentPeriod = ContestPeriod.EXPIRED;
			owner.updateTabColors(owner.currentPeriod);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
