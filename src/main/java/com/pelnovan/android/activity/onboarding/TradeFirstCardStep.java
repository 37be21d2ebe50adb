/*
 * Aims the activity's first balloon at the view given to performAction, with the arrow factor (0,
 * -1.2). That view becomes the only entry in the shared accepted-view set.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import java.util.HashSet;

class TradeFirstCardStep extends AnimatedTradeCallback {

    final Onboarding2015TradeActivity activity4;
    final HashSet set;

    TradeFirstCardStep(Onboarding2015TradeActivity activity4, HashSet set) {
        super(activity4);
        this.activity4 = activity4;
        this.set = set;
    }

    @Override
    public void performAction(View result) {
        activity4.firstView = result;
        // Clearing first drops views from earlier steps, so only the new view is accepted.
        set.clear();
        set.add(activity4.firstView);

        activity4.firstBalloon.setTargetView(activity4.firstView);
        activity4.firstBalloon.setArrowFactor(0f, -1.2f);
        activity4.firstBalloon.invalidate();
    }
}
