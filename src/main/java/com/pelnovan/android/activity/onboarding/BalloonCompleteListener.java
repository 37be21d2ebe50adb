/*
 * Step listener that finishes its step on the first event of any type. It sets completed, which
 * OnboardingSequence.dispatchEvent checks after dispatching so that it can advance. It then takes
 * the balloon off the activity's overlay.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;

class BalloonCompleteListener implements StepEventListener {

    final Onboarding2015TradeActivity activity;
    final OnboardingStep step;
    final InstructionBalloon balloon;

    BalloonCompleteListener(Onboarding2015TradeActivity activity, OnboardingStep step, InstructionBalloon balloon) {
        this.activity = activity;
        this.step = step;
        this.balloon = balloon;
    }

    @Override
    public void onStepEvent(int event, Object param) {
        // Any event completes this step and hides the balloon.
        step.completed = true;
        activity.overlay.removeView(balloon);
    }
}
