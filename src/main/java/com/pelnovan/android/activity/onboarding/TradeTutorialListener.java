/*
 * Two-phase listener for the first trade step, driven by that step's state field. State 0 waits
 * for the original view to be dragged away. State 1 waits for it to be dropped on the card
 * container's first child. A correct drop sets state 2 and completes the step. Any other event in
 * state 1 resets to state 0, brings back the first balloon and narrows the accepted set to the
 * original view.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import java.util.HashSet;

class TradeTutorialListener implements StepEventListener {

    final TradeTutorialStepOne owner;
    final View view;
    final HashSet set;

    TradeTutorialListener(TradeTutorialStepOne owner, View view, HashSet set) {
        this.owner = owner;
        this.view = view;
        this.set = set;
    }

    @Override
    public void onStepEvent(int event, Object param) {
        // Events in state 2, or in any state other than 0 and 1, are ignored.
        switch (owner.activity2.firstStep.state) {
            case 0:
                // Event 7 is drag away by view, and param must be the exact view this listener was
                // built with.
                if (event == 7 && param == view) {
                    owner.activity2.firstStep.state = 1;
                    owner.activity2.overlay.removeView(owner.activity2.firstBalloon);
                    owner.activity2.overlay.addView(owner.activity2.secondBalloon);

                    // New view
                    View v = owner.activity2.cardFragment.getCardContainer().getChildAt(0);
                    // Adding the drop target widens the shared accepted set, so during phase 1 the
                    // step accepts both views.
                    set.add(v);
                    owner.activity2.secondBalloon.setTargetView(v);
                    owner.activity2.secondBalloon.invalidate();
                }
                break;
            case 1:
                // Event 8 is drag to by view. The target is looked up again at event time rather
                // than reused from phase 0.
                if (event == 8 && param == owner.activity2.cardFragment.getCardContainer().getChildAt(0)) {
                    owner.activity2.firstStep.state = 2;
                    owner.activity2.overlay.removeView(owner.activity2.secondBalloon);
                    owner.activity2.firstStep.completed = true;
                }
                else {
                    // Any other event while a drop is awaited restarts the step. For example, in
                    // state 1 a second event 7 returns the state to 0.
                    owner.activity2.firstStep.state = 0;
                    owner.activity2.overlay.removeView(owner.activity2.secondBalloon);
                    owner.activity2.overlay.addView(owner.activity2.firstBalloon);
                    set.clear();
                    set.add(view);
                }
                break;
        }
    }
}
