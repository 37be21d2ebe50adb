package com.pelnovan.android.fragment.contests;

class ContestRefreshRunnable implements Runnable {
    final ContestDetailFragment fragment;

    ContestRefreshRunnable(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Refreshes with false as the flag each time it runs.
        fragment.refresh(false);
    }
}
