/*
 * Starts the holder's itemFourAnimation on item4 and then makes item4 visible, so it appears as
 * that animation begins.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

/**
 * Reveals the fourth item.
 */
class FourthViewReveal implements Runnable {

    final PlayRevealListener holder;

    FourthViewReveal(PlayRevealListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.item4.startAnimation(holder.itemFourAnimation);
        holder.item4.setVisibility(View.VISIBLE);
    }
}
