/*
 * Posted by Pack02RevealListener with a 200 ms delay, it passes item1 and the dialog's activity to
 * AnimationHelper.fadeIn.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.AnimationHelper;

class Pack02ItemOneRevealRunnable implements Runnable {
    final Pack02RevealListener reveal;

    Pack02ItemOneRevealRunnable(final Pack02RevealListener reveal) {
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AnimationHelper.fadeIn(reveal.dialog.getActivity(), reveal.item1, true);
    }
}
