/*
 * Starts the holder's itemThreeAnimation on item3 and then makes item3 visible, so it appears as
 * that animation begins.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

/**
 * Reveals the third item.
 */
class ThirdViewReveal implements Runnable {

    final PlayRevealListener holder;

    ThirdViewReveal(PlayRevealListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.item3.startAnimation(holder.itemThreeAnimation);
        holder.item3.setVisibility(View.VISIBLE);
    }
}
