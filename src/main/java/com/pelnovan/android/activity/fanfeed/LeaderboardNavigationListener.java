/*
 * Handles action bar spinner picks. It stores the chosen period text on the activity and reloads
 * the leaderboard fragments only when that text differs from the previous selection.
 */
package com.pelnovan.android.activity.fanfeed;

import android.app.ActionBar;

/* package */class LeaderboardNavigationListener implements ActionBar.OnNavigationListener {

	/* package */final LeaderboardActivity activity;

	/* package */LeaderboardNavigationListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		String previousSelection = activity.selectedPeriod;
		activity.selectedPeriod = activity.spinnerAdapter.getItemText(position);

		// selectedPeriod must already be non-null here; picking the same period again skips the
		// reload.
		if (!previousSelection.equals(activity.selectedPeriod)) {
			activity.pagerAdapter.refreshFragments();
		}

		// Returning true marks the selection as handled.
		return true;
	}
}
