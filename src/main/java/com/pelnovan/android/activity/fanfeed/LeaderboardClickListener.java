/*
 * Forwards each click to the leaderboard activity, passing the clicked view and its content
 * description, which may be null if none is set.
 */
package com.pelnovan.android.activity.fanfeed;

import android.view.View;

/* package */class LeaderboardClickListener implements View.OnClickListener {

	/* package */final LeaderboardActivity activity;

	/* package */LeaderboardClickListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onLeaderboardClick(view, view.getContentDescription());
	}
}
