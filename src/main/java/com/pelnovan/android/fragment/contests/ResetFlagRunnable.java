/*
 * Clears the owner's swipeLocked flag when run.
 */
package com.pelnovan.android.fragment.contests;

/* package */class ResetFlagRunnable implements Runnable {
    final ContestDetailFragment owner;

    /* package */ResetFlagRunnable(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.swipeLocked = false;
    }
}
