/*
 * A Runnable that turns off the LeaderboardFragment's refreshing state each time it runs.
 */
package com.pelnovan.android.fragment.contests;

class ContestListReloadRunnable implements Runnable {
    final LeaderboardFragment fragment;

    ContestListReloadRunnable(final LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setRefreshing(false);
    }
}
