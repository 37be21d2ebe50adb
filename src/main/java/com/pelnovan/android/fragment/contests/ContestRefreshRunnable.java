package com.pelnovan.android.fragment.contests;

class ContestRefreshRunnable implements Runnable {
    final ContestDetailFragment fragment;

    ContestRefreshRunnable(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Stops the pull-to-refresh spinner once the contest has been shown.
        fragment.setRefreshing(false);
    }
}
