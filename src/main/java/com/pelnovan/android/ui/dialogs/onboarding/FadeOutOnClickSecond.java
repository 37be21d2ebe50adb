/*
 * Root-view click handler for OnboardingPlay03Fragment. It bounces the balloon out and hides it
 * via HideTextAfterFadeSecond. One fade-out instance drives both the final text and the circle
 * image, and DismissAfterFadeSecond dismisses the fragment when that fade ends.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeOutOnClickSecond implements View.OnClickListener {

    final OnboardingPlay03Fragment fragment;
    final Animation bounceOut;
    final TextView textView;
    final Animation fadeOut;

    FadeOutOnClickSecond(OnboardingPlay03Fragment fragment, Animation bounceOut, TextView textView, Animation fadeOut) {
        this.fragment = fragment;
        this.bounceOut = bounceOut;
        this.textView = textView;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onClick(View view) {
        fragment.balloon.startAnimation(bounceOut);
        bounceOut.setAnimationListener(new HideTextAfterFadeSecond(this));
        // Attaching without starting lets the startAnimation on circleImageView run the same fade
        // instance on the text as well.
        textView.setAnimation(fadeOut);
        fragment.circleImageView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new DismissAfterFadeSecond(this));
    }
}
