/*
 * Runs as a Timer task on a background thread and hands the list refresh to the UI thread through
 * RefreshRunnable.
 */
package com.pelnovan.android.fragment.trades;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final ViewTradesPageFragment fragment;

    RefreshTask(ViewTradesPageFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        // The activity is null once the fragment is detached; the tick is then skipped instead of
        // throwing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshRunnable(this));
        }

    }

}
