/*
 * When the bounce-out started by FadeOutOnClick ends, sets the OnboardingPlay02Fragment's balloon,
 * not a text view, to GONE. It then stays hidden and takes no layout space.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class HideTextAfterFade implements Animation.AnimationListener {

    final FadeOutOnClick parent;

    HideTextAfterFade(FadeOutOnClick fadeOutOnClick) {
        this.parent = fadeOutOnClick;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.fragment.balloon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
