/*
 * Moves the contest pager to the in-progress page when that tab is clicked, using the period's
 * value as the page index.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

class InProgressTabClickListener implements View.OnClickListener {

	final ContestListPagerFragment owner;

	InProgressTabClickListener(ContestListPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.contestsPager.setCurrentItem(ContestPeriod.IN_PROGRESS.getValue());
	}
}
