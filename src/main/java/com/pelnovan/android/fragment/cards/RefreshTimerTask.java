/*
 * Timer task that moves to the UI thread to refresh the fragment's matches pager adapter. It skips
 * the refresh when the fragment has no activity.
 */
package com.pelnovan.android.fragment.cards;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    PlayModeFragment fragment;

    RefreshTimerTask(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }
}
