/*
 * Starts the tutorial once the second card's grid view exists. Until the adapter returns a view
 * for secondCardId, it logs and reschedules itself through scheduleTutorialStart, every 100 ms.
 * Once the view is found, it shows the second onboarding dialog, advances the tutorial sequence
 * and prepares a balloon pointing at that card.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.android.ui.dialogs.onboarding.OnboardingPlay02Fragment;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;

class ShowTutorialRunnable implements Runnable {
    final OnboardingDeckFragment deck;

    ShowTutorialRunnable(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public void run() {
        View secondCardView = deck.deckAdapter.getViewForPlayer(deck.secondCardId);

        if (secondCardView == null) {
            Logger.log(getClass(), "Card is not yet loaded in deckAdapter.");
            // The retry keeps no count, so polling continues as long as the view is missing.
            deck.scheduleTutorialStart();
        } else {
            OnboardingPlay02Fragment dialog = OnboardingPlay02Fragment.newInstance();
            dialog.setBlurBitmap(ImageLoadHelper.captureActivityBitmap(deck.getActivity()));
            dialog.show(deck.getActivity().getFragmentManager(), "Onboarding Screen");
            deck.tutorialSequence.advance();
            InstructionBalloon balloon = new InstructionBalloon(deck.getActivity());
            balloon.setTargetView(secondCardView);
            balloon.setArrowFactor(0, -1);
            balloon.setMessage("Double tap my card\nto swap it into play.");
            deck.balloons.add(balloon);
            // The balloon is listed at once but attached 1500 ms later by AddBalloonRunnable,
            // after the dialog has appeared.
            deck.rootLayout.postDelayed(new AddBalloonRunnable(this, balloon), 1500l);
        }
    }
}
