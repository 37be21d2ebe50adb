/*
 * Step listener that, on any event, removes every tracked balloon from the deck fragment's root
 * layout and completes its step.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;

class BalloonsClearListener implements StepEventListener {

    final OnboardingDeckFragment owner;
    final OnboardingStep step;

    BalloonsClearListener(OnboardingDeckFragment owner, OnboardingStep step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void onStepEvent(int event, Object param) {
        for (InstructionBalloon lastBalloon : owner.balloons) {
            owner.rootLayout.removeView(lastBalloon);
        }
        // The list is emptied only after the loop, so it is not changed while it is being
        // iterated.
        owner.balloons.clear();
        step.completed = true;
    }
}
