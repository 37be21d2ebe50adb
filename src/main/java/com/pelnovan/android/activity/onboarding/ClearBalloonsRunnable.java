/*
 * Runs 500 ms after tutorial step two is entered. It removes every current instruction balloon,
 * shows the third onboarding dialog over a blurred capture of the activity, and prepares a new
 * balloon pointing at the first card.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.android.ui.dialogs.onboarding.OnboardingPlay03Fragment;
import com.pelnovan.android.util.ImageLoadHelper;

class ClearBalloonsRunnable implements Runnable {
    final TutorialEndCallbackTwo callback;

    ClearBalloonsRunnable(TutorialEndCallbackTwo callback1) {
        callback = callback1;
    }

    @Override
    public void run() {
        //Clear the balloons
        for (InstructionBalloon thisBalloon : callback.deck.balloons) {
            callback.deck.rootLayout.removeView(thisBalloon);
        }
        callback.deck.balloons.clear();
        //Show the dialog
        OnboardingPlay03Fragment dialog = OnboardingPlay03Fragment.newInstance();
        // The capture is taken before show, so the blur is of the screen without this dialog.
        dialog.setBlurBitmap(ImageLoadHelper.captureActivityBitmap(callback.deck.getActivity()));
        dialog.show(callback.deck.getActivity().getFragmentManager(), "Onboarding Screen");
        //Show the balloon
        InstructionBalloon balloon = new InstructionBalloon(callback.deck.getActivity());
        balloon.setTargetView(callback.deck.deckAdapter.getViewForPlayer(callback.deck.firstCardId));
        balloon.setArrowFactor(-1, -1);
        balloon.setMessage("Tap a card to play\nmore than one at a\ntime.");
        callback.deck.balloons.add(balloon);
        // The balloon is already listed in balloons, but it is attached only 1500 ms later by
        // BalloonAdder, after the dialog has appeared.
        callback.deck.rootLayout.postDelayed(new BalloonAdder(this, balloon), 1500l);
    }
}
