/*
 * Posted by Pack01RevealListener with a 1000 ms delay, the same as item four, it passes the third
 * item to AnimationHelper.fadeInSlow.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.AnimationHelper;

class ItemThreeRevealRunnable implements Runnable {
    final Pack01RevealListener reveal;

    ItemThreeRevealRunnable(final Pack01RevealListener reveal) {
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AnimationHelper.fadeInSlow(reveal.dialog.getActivity(), reveal.item3, true);
    }
}
