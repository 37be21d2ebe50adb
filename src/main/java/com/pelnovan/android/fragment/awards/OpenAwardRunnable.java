/*
 * Runnable that, when run, asks its award holder fragment to show the coin effect.
 */
package com.pelnovan.android.fragment.awards;

class OpenAwardRunnable implements Runnable {
    OpenAwardRunnable(AwardHolderFragment owner) {
        this.owner = owner;
    }

    private final AwardHolderFragment owner;

    @Override
    public void run() {
        owner.showCoinEffect();
    }
}
