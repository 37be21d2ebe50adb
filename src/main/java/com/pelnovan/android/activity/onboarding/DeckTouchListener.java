/*
 * Touch filter for the card grid: while touchBlocked is set, or when the tap gesture detector
 * claims the event, the touch is consumed; otherwise the grid handles it normally.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.MotionEvent;
import android.view.View;

class DeckTouchListener implements View.OnTouchListener {
    final OnboardingDeckFragment deck;

    DeckTouchListener(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (deck.touchBlocked || deck.touchDetector.onTouchEvent(event))
            return true;

        return v.onTouchEvent(event);
    }
}
