/*
 * Starts the holder's itemOneAnimation on item1 and then makes item1 visible, so it appears as
 * that animation begins.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

/**
 * Reveals the first item.
 */
class FirstViewReveal implements Runnable {

    final PlayRevealListener holder;

    FirstViewReveal(PlayRevealListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.item1.startAnimation(holder.itemOneAnimation);
        holder.item1.setVisibility(View.VISIBLE);
    }
}
