/*
 * Enter callback of the second tutorial step; after 500 ms ClearBalloonsRunnable replaces the
 * balloons and shows the next dialog.
 */
package com.pelnovan.android.activity.onboarding;

class TutorialEndCallbackTwo implements StepCallback {
    final OnboardingDeckFragment deck;

    TutorialEndCallbackTwo(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public void onCallback() {
        deck.handler.postDelayed(new ClearBalloonsRunnable(this), 500l);
    }
}
