/*
 * On a broadcast, reloads the leaderboard periods and tab keys from the UserSession singleton into
 * the activity's spinner and pager adapters. The intent itself is not read.
 */
package com.pelnovan.android.activity.fanfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnovan.android.util.UserSession;

/* package */class ProfileUpdateReceiver extends BroadcastReceiver {

	/* package */final LeaderboardActivity activity;

	/* package */ProfileUpdateReceiver(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		UserSession userSession = UserSession.getInstance();
		activity.spinnerAdapter.setItems(userSession.getLeaderboardPeriods());
		// setTabKeys rebuilds every pager page, while the spinner keeps its current position index
		// even if the period at that index changed.
		activity.pagerAdapter.setTabKeys(userSession.getLeaderboardKeys());
	}
}
