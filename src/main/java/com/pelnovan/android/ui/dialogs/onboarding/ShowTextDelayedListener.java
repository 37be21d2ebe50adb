/*
 * Listener on the balloon's bounce-in in OnboardingPlay02Fragment. When the bounce ends, it
 * schedules ShowTextRunnable on the text view, and the runnable reads this object's textView and
 * fadeInAnimation.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;
import android.widget.TextView;

class ShowTextDelayedListener implements Animation.AnimationListener {

    final OnboardingPlay02Fragment fragment;
    final TextView textView;
    final Animation fadeInAnimation;

    ShowTextDelayedListener(OnboardingPlay02Fragment fragment, TextView textView, Animation fadeInAnimation) {
        this.fragment = fragment;
        this.textView = textView;
        this.fadeInAnimation = fadeInAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The delay is in milliseconds, so the text waits about one second after the bounce ends
        // before it starts fading in.
        textView.postDelayed(new ShowTextRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
