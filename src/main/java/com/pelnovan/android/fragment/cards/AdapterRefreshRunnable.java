/*
 * Redraws the matches pager by notifying its adapter, if one is set. It runs on the UI thread when
 * RefreshTimerTask posts it.
 */
package com.pelnovan.android.fragment.cards;

class AdapterRefreshRunnable implements Runnable {
    RefreshTimerTask task;

    AdapterRefreshRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.matchesPager.getAdapter() != null) {
            task.fragment.matchesPager.getAdapter().notifyDataSetChanged();
        }
    }
}
