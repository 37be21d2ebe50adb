/*
 * Set on each card flipper in the play slots: every touch hands the touched flipper to the shared
 * flip gesture listener, then feeds the event to the flip detector and consumes it.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;

class CardTouchListener implements View.OnTouchListener {
    final OnboardingDeckFragment deck;

    CardTouchListener(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        deck.cardTouchListener.setFlipper((CardFlipper) v);
        deck.flipDetector.onTouchEvent(event);
        return true;
    }
}
