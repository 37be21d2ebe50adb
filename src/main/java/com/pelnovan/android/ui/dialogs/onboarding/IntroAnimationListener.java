/*
 * Reacts to the end of the intro dialog's last fade-in by opening the deck activity and scheduling
 * the dialog's dismissal.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

import com.pelnovan.android.activity.onboarding.Onboarding2015DeckActivity;
import com.pelnovan.walkingdead.R;

class IntroAnimationListener implements Animation.AnimationListener {

    final OnboardingIntroDialog dialog;

    IntroAnimationListener(OnboardingIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Onboarding2015DeckActivity.start(dialog.getActivity());
        // Called right after the deck activity is started, so this slide-in and nudge-out pair
        // replaces the default transition for that start.
        dialog.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
        // The dialog stays up for 1000 ms over the new activity before IntroDismissTask closes it.
        dialog.handler.postDelayed(new IntroDismissTask(this), 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
