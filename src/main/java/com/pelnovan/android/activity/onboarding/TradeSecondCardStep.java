/*
 * Aims the activity's first balloon at the view given to performAction, with the arrow factor
 * (1.3, -0.6). That view becomes the only entry in the shared accepted-view set.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import java.util.HashSet;

class TradeSecondCardStep extends AnimatedTradeCallback {

    final Onboarding2015TradeActivity activity5;
    final HashSet set;

    TradeSecondCardStep(Onboarding2015TradeActivity activity5, HashSet set) {
        super(activity5);
        this.activity5 = activity5;
        this.set = set;
    }

    @Override
    public void performAction(View result) {
        activity5.firstView = result;
        set.clear();
        // Clearing first leaves the new view as the only accepted one.
        set.add(activity5.firstView);
        activity5.firstBalloon.setTargetView(activity5.firstView);
        activity5.firstBalloon.setArrowFactor(1.3f, -0.6f);
        activity5.firstBalloon.invalidate();
    }
}
