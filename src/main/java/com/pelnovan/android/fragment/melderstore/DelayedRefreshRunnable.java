/*
 * A runnable, posted by scheduleRefresh, that hides the fragment's tooltips when it runs.
 */
package com.pelnovan.android.fragment.melderstore;

class DelayedRefreshRunnable implements Runnable {

    final MelderStoreFragment fragment;

    DelayedRefreshRunnable(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setToolTipsVisible(false);

    }

}
