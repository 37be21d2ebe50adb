/*
 * Listener on the circle image's fade-in in OnboardingPlay02Fragment. When the fade ends, it
 * starts the bounce on the balloon and makes the balloon visible, so the balloon appears only
 * after the circle is shown.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class ShowViewAfterFade implements Animation.AnimationListener {

    final OnboardingPlay02Fragment fragment;
    final Animation bounceAnimation;

    ShowViewAfterFade(OnboardingPlay02Fragment fragment, Animation bounceAnimation) {
        this.fragment = fragment;
        this.bounceAnimation = bounceAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This bounce animation carries ShowTextDelayedListener, so starting it here also drives
        // the later item4 reveal.
        fragment.balloon.startAnimation(bounceAnimation);
        fragment.balloon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
