/*
 * Reloads a build-trade fragment's data when run, but skips the reload if the fragment is no
 * longer added.
 */
package com.pelnovan.android.fragment.trades;

class RefreshWhenAdded implements Runnable {

    final BaseBuildTradeFragment fragment;

    RefreshWhenAdded(BaseBuildTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.loadData();
        }
    }
}
