/*
 * Dismisses the OnboardingPlay03Fragment held by its FadeOutOnClickSecond once the watched
 * animation ends. FadeOutOnClickSecond attaches it to the shared fade-out, so the screen closes
 * only after that fade has run.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

class DismissAfterFadeSecond implements Animation.AnimationListener {
    final FadeOutOnClickSecond parent;
    
    DismissAfterFadeSecond(FadeOutOnClickSecond parent) {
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
