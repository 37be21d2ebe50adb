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

    /**
     * Animation first, then visibility, which stops the item from appearing before it animates.
     */
    @Override
    public void run() {
        holder.itemFour.startAnimation(holder.itemFourAnimation);
        holder.itemFour.setVisibility(View.VISIBLE);
    }
}
