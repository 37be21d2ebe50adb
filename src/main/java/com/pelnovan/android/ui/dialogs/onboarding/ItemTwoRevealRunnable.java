/*
 * Posted by Pack01RevealListener with a 500 ms delay, it passes the second item and the dialog's
 * activity to AnimationHelper.bounceOut.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.AnimationHelper;

class ItemTwoRevealRunnable implements Runnable {
    final Pack01RevealListener reveal;

    ItemTwoRevealRunnable(final Pack01RevealListener reveal) {
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AnimationHelper.bounceOut(reveal.dialog.getActivity(), reveal.item2, true);
    }
}
