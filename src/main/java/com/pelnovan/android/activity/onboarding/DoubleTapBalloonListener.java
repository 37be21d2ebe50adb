/*
 * Step listener for the double-tap step. Only event 6, a double tap by view, completes the owner's
 * step and removes the balloon.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;

class DoubleTapBalloonListener implements StepEventListener {

    final TradeTutorialStepTwo owner;
    final InstructionBalloon balloon;

    DoubleTapBalloonListener(TradeTutorialStepTwo owner, InstructionBalloon balloon) {
        this.owner = owner;
        this.balloon = balloon;
    }

    @Override
    public void onStepEvent(int event, Object param) {
        if (event == 6) {
            owner.step.completed = true;
            // The overlay is read from the owner's activity when the event arrives, so it must be
            // the overlay the balloon was added to.
            owner.activity3.overlay.removeView(balloon);
        }
    }
}
