/*
 * Runs on the Timer's background thread at each tick and, while the fragment has an activity,
 * posts a RefreshRunnable to the UI thread so the adapter change happens there.
 */
package com.pelnovan.android.fragment.gamecenter;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MatchListFragment fragment;

    RefreshTimerTask(MatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // No activity means the fragment is detached, so the tick is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshRunnable(this));
        }
    }
}
