/*
 * Runs on the UI thread and tells the fragment's match adapter to rebind its rows from the current
 * data.
 */
package com.pelnovan.android.fragment.gamecenter;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.adapter.notifyDataSetChanged();
    }
}
