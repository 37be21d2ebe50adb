/*
 * Starts the double-tap step on the view given to performAction. The view becomes the step's only
 * accepted view, and a new balloon pointing at it is added to the overlay. A
 * DoubleTapBalloonListener is installed to complete the step and remove that balloon on a double
 * tap by view.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import com.pelnovan.android.ui.InstructionBalloon;

import java.util.HashSet;

class TradeTutorialStepTwo extends AnimatedTradeCallback {

    final Onboarding2015TradeActivity activity3;
    final OnboardingStep step;

    TradeTutorialStepTwo(Onboarding2015TradeActivity activity3, OnboardingStep step) {
        super(activity3);
        this.activity3 = activity3;
        this.step = step;
    }

    @Override
    public void performAction(View v) {
        HashSet<View> views = new HashSet<View>();
        views.add(v);
        step.setAcceptedViews(views);

        final InstructionBalloon balloon = new InstructionBalloon(activity3);
        balloon.setTargetView(v);
        balloon.setMessage("You can also double\ntap a card to add it.\nDouble tap here.");
        balloon.setArrowFactor(0f, -1.2f);
        // The activity's overlay is not reassigned here, so it must already be set, for example by
        // TradeTutorialStepOne or TradeDropStep.
        activity3.overlay.addView(balloon);
        balloon.invalidate();

        // Set the listener
        step.setListener(new DoubleTapBalloonListener(this, balloon));
    }
}
