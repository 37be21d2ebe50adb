/*
 * Dismisses the OnboardingPlay02Fragment held by its FadeOutOnClick once the watched animation
 * ends. FadeOutOnClick attaches it to the shared fade-out, so the screen closes only after that
 * fade has run.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

class DismissAfterFade implements Animation.AnimationListener {
    final FadeOutOnClick parent;
    
    DismissAfterFade(FadeOutOnClick parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.fragment.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
