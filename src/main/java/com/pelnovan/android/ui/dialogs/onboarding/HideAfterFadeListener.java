/*
 * When the balloon's bounce-out started by FadeOutAndDismissClick ends, sets the PlayDialog's
 * balloon to GONE. It then stays hidden and takes no layout space.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class HideAfterFadeListener implements Animation.AnimationListener {

    final FadeOutAndDismissClick parent;
    
    HideAfterFadeListener(FadeOutAndDismissClick parent) {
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
