/*
 * Turns off the fragment's refreshing state if it is still on, and otherwise does nothing.
 */
package com.pelnovan.android.fragment.cards;

class HidePanelRunnable implements Runnable {
    PlayModeFragment fragment;

    HidePanelRunnable(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isRefreshing()) {
            fragment.setRefreshing(false);
        }
    }
}
