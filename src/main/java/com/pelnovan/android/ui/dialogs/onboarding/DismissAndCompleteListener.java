/*
 * Ends the tutorial when the circle-image fade-out started by FadeOutAndOnboardingClick finishes.
 * It dismisses the PlayDialog, then tells the hosting Onboarding2015Activity that the tutorial is
 * done.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

import com.pelnovan.android.activity.onboarding.Onboarding2015Activity;

class DismissAndCompleteListener implements Animation.AnimationListener {

    final FadeOutAndOnboardingClick parent;
    
    DismissAndCompleteListener(FadeOutAndOnboardingClick parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.dialog.dismiss();
        // The cast throws ClassCastException if any other activity hosts the dialog. A null
        // activity, as after detaching, just skips the completion callback.
        Onboarding2015Activity activity = (Onboarding2015Activity)parent.dialog.getActivity();
        if (activity != null) {
            activity.onTutorialDone(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
