/*
 * Root-view click handler for OnboardingPlay02Fragment. It bounces the balloon out and hides it
 * via HideTextAfterFade. One fade-out instance drives both the final text and the circle image,
 * and DismissAfterFade dismisses the fragment when that fade ends.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeOutOnClick implements View.OnClickListener {

    final OnboardingPlay02Fragment fragment;
    final Animation bounceOut;
    final TextView textView;
    final Animation fadeOut;

    FadeOutOnClick(OnboardingPlay02Fragment fragment, Animation bounceOut, TextView textView, Animation fadeOut) {
        this.fragment = fragment;
        this.bounceOut = bounceOut;
        this.textView = textView;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onClick(View view) {
        fragment.balloon.startAnimation(bounceOut);
        bounceOut.setAnimationListener(new HideTextAfterFade(this));
        // The text view only gets the fade attached; the startAnimation on circleImageView starts
        // the shared instance for both views.
        textView.setAnimation(fadeOut);
        fragment.circleImageView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new DismissAfterFade(this));
    }
}
