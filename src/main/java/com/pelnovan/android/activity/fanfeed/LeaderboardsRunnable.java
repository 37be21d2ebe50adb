/*
 * Each run creates a new LeaderboardsCommand with no arguments and passes it with the leaderboard
 * activity to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.LeaderboardsCommand;

/* package */class LeaderboardsRunnable implements Runnable {

	/* package */final LeaderboardActivity activity;

	/* package */LeaderboardsRunnable(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LeaderboardsCommand leaderboardsCommand = new LeaderboardsCommand();
		co.touchlab.android.superbus.a.d.b(activity, leaderboardsCommand);
	}
}
