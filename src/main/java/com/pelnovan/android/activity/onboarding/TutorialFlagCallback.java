/*
 * Listener of the second tutorial step that marks the step completed on any event, whatever its
 * type or object.
 */
package com.pelnovan.android.activity.onboarding;

class TutorialFlagCallback implements StepEventListener {
    final OnboardingDeckFragment deck;
    final OnboardingStep step;

    TutorialFlagCallback(OnboardingDeckFragment deck1, OnboardingStep step1) {
        deck = deck1;
        step = step1;
    }

    @Override
    public void onStepEvent(int event, Object object) {
        step.completed = true;
    }
}
