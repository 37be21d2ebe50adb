/*
 * Swallows every touch on the other fan's card scroll view, so the list cannot scroll during the
 * tutorial.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.MotionEvent;
import android.view.View;

class OtherFanTouchListener implements View.OnTouchListener {

    final OtherFanOnboardingFragment owner;

    OtherFanTouchListener(OtherFanOnboardingFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Disable scrolling tutorial

        return true;
    }
}
