/*
 * Runs on the UI thread to make the trades list adapter redraw its rows, for example to refresh
 * time-based text.
 */
package com.pelnovan.android.fragment.trades;

class RefreshRunnable implements Runnable {

    final RefreshTask task;

    RefreshRunnable(RefreshTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.adapter.notifyDataSetChanged();
    }

}
