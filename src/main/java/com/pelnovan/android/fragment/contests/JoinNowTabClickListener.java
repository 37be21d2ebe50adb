/*
 * Moves the contest pager to the joinable-period page when the join tab is clicked, using the
 * period's value as the page index.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

class JoinNowTabClickListener implements View.OnClickListener {

	final ContestListPagerFragment owner;

	JoinNowTabClickListener(ContestListPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.contestsPager.setCurrentItem(ContestPeriod.JOINABLE.getValue());
	}
}
