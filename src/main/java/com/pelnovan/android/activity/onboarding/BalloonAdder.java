/*
 * Runnable that adds its balloon to the root layout reached through owner.callback.deck, so the
 * add can be posted and run later.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;

class BalloonAdder implements Runnable {

    final ClearBalloonsRunnable owner;
    final InstructionBalloon balloon;

    BalloonAdder(ClearBalloonsRunnable owner, InstructionBalloon balloon) {
        this.owner = owner;
        this.balloon = balloon;
    }

    @Override
    public void run() {
        owner.callback.deck.rootLayout.addView(balloon);
    }
}
