/*
 * Event listener for the fourth tutorial step, driven by the fragment's tutorialStep counter. The
 * step and the balloon are shared, so each accepted event moves both the accepted views and the
 * balloon's target to the next control. A value that matches no case clears every balloon, empties
 * the accepted views and marks the step completed.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.walkingdead.R;

import java.util.HashSet;

class DeckTutorialStepCallback implements StepEventListener {
    final OnboardingDeckFragment deck;
    final OnboardingStep sequence;
    final InstructionBalloon balloon;

    DeckTutorialStepCallback(OnboardingDeckFragment deck1, OnboardingStep sequence1, InstructionBalloon balloon1) {
        deck = deck1;
        sequence = sequence1;
        balloon = balloon1;
    }

    @Override
    public void onStepEvent(int event, Object object) {
        // At 1 the target becomes grid position 2, at 2 it becomes the add-max button; the counter
        // is incremented so the next event takes the next case.
        switch (deck.tutorialStep) {
            case 1:
                HashSet<View> views = new HashSet<>();
                // getViewAtPosition returns null unless position 2 is among the grid's visible
                // children.
                View view = deck.getViewAtPosition(2);
                views.add(view);
                sequence.setAcceptedViews(views);
                balloon.setTargetView(view);
                balloon.setArrowFactor(-1, -1);
                balloon.invalidate();
                deck.tutorialStep++;
                break;

            case 2:
                HashSet<View> viewSet2 = new HashSet<>();
                View topGridItem = deck.getView().findViewById(R.id.add_max_button);
                viewSet2.add(topGridItem);
                sequence.setAcceptedViews(viewSet2);
                balloon.setTargetView(topGridItem);
                // Arrow factors (-1, 3) differ from the (-1, -1) used for the grid card, so the
                // arrow is placed differently for the button.
                balloon.setArrowFactor(-1, 3);
                balloon.setMessage("Tap here to play\nthe rest.");
                balloon.invalidate();
                deck.tutorialStep++;
                break;

            default:
                //Clear the balloons, and allow the show to move on.
                for (InstructionBalloon thisBalloon : deck.balloons) {
                    deck.rootLayout.removeView(thisBalloon);
                }
                deck.balloons.clear();
                // An empty accepted set leaves no view for the step to accept after completion.
                sequence.setAcceptedViews(new HashSet<View>());
                sequence.completed = true;
                break;
        }
    }
}
