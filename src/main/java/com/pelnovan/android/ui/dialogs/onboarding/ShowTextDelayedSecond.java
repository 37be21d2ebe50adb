/*
 * Listener on the balloon's bounce-in in OnboardingPlay03Fragment. When the bounce ends, it
 * schedules ShowTextRunnableSecond on the text view, and the runnable reads this object's textView
 * and fadeInAnimation.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;
import android.widget.TextView;

class ShowTextDelayedSecond implements Animation.AnimationListener {

    final OnboardingPlay03Fragment fragment;
    final TextView textView;
    final Animation fadeInAnimation;

    ShowTextDelayedSecond(OnboardingPlay03Fragment fragment, TextView textView, Animation fadeInAnimation) {
        this.fragment = fragment;
        this.textView = textView;
        this.fadeInAnimation = fadeInAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 1000 is in milliseconds, so the final text begins fading in about one second after the
        // balloon finishes bouncing.
        textView.postDelayed(new ShowTextRunnableSecond(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
