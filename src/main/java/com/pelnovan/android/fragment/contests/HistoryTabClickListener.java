/*
 * Moves the contest pager to the expired-period page when the history tab is clicked, using the
 * period's value as the page index.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

class HistoryTabClickListener implements View.OnClickListener {

	final ContestListPagerFragment owner;

	HistoryTabClickListener(ContestListPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.contestsPager.setCurrentItem(ContestPeriod.EXPIRED.getValue());
	}
}
