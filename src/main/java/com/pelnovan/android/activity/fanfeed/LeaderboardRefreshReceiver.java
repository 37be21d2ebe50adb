/*
 * On any broadcast it is registered for, asks the leaderboard activity to refresh its
 * leaderboards; the context and intent are not read.
 */
package com.pelnovan.android.activity.fanfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* package */class LeaderboardRefreshReceiver extends BroadcastReceiver {

	/* package */final LeaderboardActivity activity;

	/* package */LeaderboardRefreshReceiver(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshLeaderboards();
	}
}
