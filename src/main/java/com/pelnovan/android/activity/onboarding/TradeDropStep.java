/*
 * Trade-away step setup. performAction takes the card view to trade. That view, plus the first
 * child of the card fragment's container, are added to the activity's third step as accepted
 * views. The first balloon is aimed at the card with pick-up instructions, and the second balloon
 * gets its drop message. The overlay is switched to the card fragment's root view before the
 * balloon is added. A TutorialStepListener wrapping this callback is installed last.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;

class TradeDropStep extends AnimatedTradeCallback {

    final Onboarding2015TradeActivity activity6;
    /**
     * Views are added to this set without clearing it, so anything already in it stays accepted.
     */
    final HashSet set;
    final AnimatedTradeCallback firstStep;
    final AnimatedTradeCallback secondStep;

    TradeDropStep(Onboarding2015TradeActivity activity6, HashSet set,
                  AnimatedTradeCallback firstStep, AnimatedTradeCallback secondStep) {

        super(activity6);
        this.activity6 = activity6;
        this.set = set;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
    }

    @Override
    public void performAction(View v) {
        activity6.firstView = v;
        set.add(activity6.firstView);
        // The drop target is whichever child sits at index 0 of the card container when this runs.
        activity6.secondView = activity6.cardFragment.getCardContainer().getChildAt(0);
        set.add(activity6.secondView);
        activity6.thirdStep.setAcceptedViews(set);

        activity6.firstBalloon.setTargetView(activity6.firstView);
        activity6.firstBalloon.setMessage("To trade away this card,\neither double tap it or press\nand hold to pick it up.");
        activity6.firstBalloon.setArrowFactor(1f, 1.3f);
        activity6.firstBalloon.setClipToTargetParent(true);

        // The card fragment's root view must be a FrameLayout, or this cast throws.
        activity6.overlay = (FrameLayout) activity6.cardFragment.getView();
        activity6.overlay.addView(activity6.firstBalloon);
        activity6.firstBalloon.invalidate();

        // Only the second balloon's message is set here. It is not added to the overlay.
        activity6.secondBalloon.setMessage("Drop it here.");

        // Set the listener
        activity6.thirdStep.setListener(new TutorialStepListener(this));
    }

}
