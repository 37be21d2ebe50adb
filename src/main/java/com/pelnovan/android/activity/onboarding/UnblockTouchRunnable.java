/*
 * Clears touchBlocked, so the card grid's touch listener stops consuming every touch.
 */
package com.pelnovan.android.activity.onboarding;

class UnblockTouchRunnable implements Runnable {
    final OnboardingDeckFragment deck;

    UnblockTouchRunnable(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public void run() {
        deck.touchBlocked = false;
    }
}
