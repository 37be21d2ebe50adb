/*
 * Clears the fragment's refreshing indicator when run, typically after being posted.
 */
package com.pelnovan.android.fragment.trades;

class ReloadRunnable implements Runnable {

    final ViewTradesPageFragment fragment;

    ReloadRunnable(ViewTradesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setRefreshing(false);
    }

}
