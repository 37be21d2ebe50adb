/*
 * Starts the first trade step on the view given to performAction. That view becomes the step's
 * only accepted view, and the first balloon is aimed at it. The overlay is switched to the card
 * fragment's root view, which must be a FrameLayout, and the balloon is shown there. A
 * TradeTutorialListener sharing the same accepted-view set is then installed, so it can widen and
 * reset that set.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;

class TradeTutorialStepOne extends AnimatedTradeCallback {

    final Onboarding2015TradeActivity activity2;

    TradeTutorialStepOne(Onboarding2015TradeActivity activity2) {
        super(activity2);
        this.activity2 = activity2;
    }

    @Override
    public void performAction(View v) {
        HashSet<View> views = new HashSet<View>();
        views.add(v);
        activity2.firstStep.setAcceptedViews(views);
        activity2.firstBalloon.setTargetView(v);

        activity2.overlay = (FrameLayout) activity2.cardFragment.getView();
        activity2.overlay.addView(activity2.firstBalloon);
        activity2.firstBalloon.invalidate();

        // Set the listener
        activity2.firstStep.setListener(new TradeTutorialListener(this, v, views));
    }
}
