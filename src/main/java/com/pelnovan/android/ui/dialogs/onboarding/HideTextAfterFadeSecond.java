/*
 * When the bounce-out started by FadeOutOnClickSecond ends, sets the OnboardingPlay03Fragment's
 * balloon, not a text view, to GONE. It then stays hidden and takes no layout space afterwards.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class HideTextAfterFadeSecond implements Animation.AnimationListener {

    final FadeOutOnClickSecond parent;

    HideTextAfterFadeSecond(FadeOutOnClickSecond fadeOutOnClick) {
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
