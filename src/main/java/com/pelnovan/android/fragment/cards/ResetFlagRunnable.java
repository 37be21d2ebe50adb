/*
 * Clears the fragment's actionPending flag, so GestureTouchListener passes grid touches through
 * again.
 */
package com.pelnovan.android.fragment.cards;

class ResetFlagRunnable implements Runnable {
    PlayModeFragment fragment;

    ResetFlagRunnable(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.actionPending = false;
    }
}
