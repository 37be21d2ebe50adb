/*
 * Posted by Pack02RevealListener with a 500 ms delay, it passes item2 and the dialog's activity to
 * AnimationHelper.bounceOut.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.AnimationHelper;

class Pack02ItemTwoRevealRunnable implements Runnable {
    final Pack02RevealListener reveal;

    Pack02ItemTwoRevealRunnable(final Pack02RevealListener reveal) {
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AnimationHelper.bounceOut(reveal.dialog.getActivity(), reveal.item2, true);
    }
}
