/*
 * Posted by Pack01RevealListener with a 1000 ms delay, it passes the fourth item and the dialog's
 * activity to AnimationHelper.fadeInSlow.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.AnimationHelper;

class ItemFourRevealRunnable implements Runnable {
    final Pack01RevealListener reveal;

    ItemFourRevealRunnable(final Pack01RevealListener reveal) {
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AnimationHelper.fadeInSlow(reveal.dialog.getActivity(), reveal.item4, true);
    }
}
