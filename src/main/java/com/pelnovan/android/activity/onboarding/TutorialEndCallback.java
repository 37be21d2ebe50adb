/*
 * Enter callback of the fourth tutorial step: after 500 ms it runs DelayedBackPressRunnable, which
 * sends a back press and shows the closing dialog.
 */
package com.pelnovan.android.activity.onboarding;

class TutorialEndCallback implements StepCallback {
    final OnboardingDeckFragment deck;
    final OnboardingStep sequence;

    TutorialEndCallback(OnboardingDeckFragment deck1, OnboardingStep sequence1) {
        deck = deck1;
        sequence = sequence1;
    }

    @Override
    public void onCallback() {
        deck.handler.postDelayed(new DelayedBackPressRunnable(this), 500l);
    }
}
