/*
 * Step listener that completes its step and removes its balloon from the activity's overlay, but
 * only for one event code.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;

class BalloonFiveListener implements StepEventListener {

    final Onboarding2015TradeActivity activity;
    final OnboardingStep step;
    final InstructionBalloon balloon;

    BalloonFiveListener(Onboarding2015TradeActivity activity, OnboardingStep step, InstructionBalloon balloon) {
        this.activity = activity;
        this.step = step;
        this.balloon = balloon;
    }

    @Override
    public void onStepEvent(int event, Object param) {
        // Event 5 is a tap by view in the sequence's event table. Any other code is ignored and
        // leaves the step open.
        if (event == 5) {
            step.completed = true;
            activity.overlay.removeView(balloon);
        }
    }
}
