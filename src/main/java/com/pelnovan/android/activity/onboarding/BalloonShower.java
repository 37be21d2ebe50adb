/*
 * Step callback that aims a balloon at the grid item at position 1. That item becomes the step's
 * only accepted view, and the balloon's arrow points at it.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import com.pelnovan.android.ui.InstructionBalloon;

import java.util.HashSet;

class BalloonShower implements StepCallback {

    final OnboardingDeckFragment owner;
    final OnboardingStep step;
    final InstructionBalloon balloon;

    BalloonShower(OnboardingDeckFragment owner, OnboardingStep step, InstructionBalloon balloon) {
        this.owner = owner;
        this.step = step;
        this.balloon = balloon;
    }
    @Override
    public void onCallback() {
        View view = owner.getViewAtPosition(1);
        HashSet<View> views = new HashSet<View>();
        views.add(view);
        step.setAcceptedViews(views);
        balloon.setTargetView(view);
        balloon.setArrowFactor(0f, -1f);
        owner.tutorialStep = 1;
        // Adding to owner.balloons is what lets BalloonsClearListener find and remove this balloon
        // later.
        owner.balloons.add(balloon);
        owner.rootLayout.addView(balloon);
    }
}
