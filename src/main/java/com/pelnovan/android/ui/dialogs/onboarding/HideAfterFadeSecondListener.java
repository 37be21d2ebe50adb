/*
 * When the balloon's bounce-out started by FadeOutAndOnboardingClick ends, sets the PlayDialog's
 * balloon to GONE. It then stays hidden and takes no layout space afterwards.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class HideAfterFadeSecondListener implements Animation.AnimationListener {

    final FadeOutAndOnboardingClick parent;
    
    HideAfterFadeSecondListener(FadeOutAndOnboardingClick parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.dialog.balloon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
