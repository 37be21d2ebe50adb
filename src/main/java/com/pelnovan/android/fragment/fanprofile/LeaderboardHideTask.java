/*
 * Runnable, posted with a delay by LeaderboardFragment.hideProgress, that turns the fragment's
 * tooltips off.
 */
package com.pelnovan.android.fragment.fanprofile;

class LeaderboardHideTask implements Runnable {
	final LeaderboardFragment fragment;

	LeaderboardHideTask(LeaderboardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setToolTipsVisible(false);
	}
}
