/*
 * Starts the holder's itemTwoAnimation on item2 and then makes item2 visible, so it appears as
 * that animation begins.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

/**
 * Reveals the second item.
 */
class SecondViewReveal implements Runnable {

    final PlayRevealListener holder;

    SecondViewReveal(PlayRevealListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.item2.startAnimation(holder.itemTwoAnimation);
        holder.item2.setVisibility(View.VISIBLE);
    }
}
