/*
 * Posted with a 1500 ms delay by ShowTutorialRunnable, it attaches an already configured
 * instruction balloon to the deck fragment's root layout on the UI thread.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;

class AddBalloonRunnable implements Runnable {
    final ShowTutorialRunnable showRunnable;
    final InstructionBalloon balloon;

    AddBalloonRunnable(ShowTutorialRunnable showRunnable1, InstructionBalloon balloon1) {
        showRunnable = showRunnable1;
        balloon = balloon1;
    }

    @Override
    public void run() {
        showRunnable.deck.rootLayout.addView(balloon);
    }
}
