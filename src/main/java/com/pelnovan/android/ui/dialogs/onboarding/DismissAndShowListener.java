/*
 * Moves onboarding on when the circle-image fade-out started by FadeOutAndDismissClick finishes.
 * It dismisses the PlayDialog, asks OnboardingSequence for pack data, then shows a fresh
 * OnboardingIntroDialog.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

import com.pelnovan.android.activity.onboarding.OnboardingSequence;

class DismissAndShowListener implements Animation.AnimationListener {

    final FadeOutAndDismissClick parent;
    
    DismissAndShowListener(FadeOutAndDismissClick parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.dialog.dismiss();
        // Pack data is requested before the intro dialog is shown, both through the activity the
        // dismissed dialog was attached to.
        OnboardingSequence.requestPackData(parent.dialog.getActivity());
        OnboardingIntroDialog oid = OnboardingIntroDialog.newInstance();
        // The intro goes on the activity's framework fragment manager under the tag "Onboarding
        // Screen".
        oid.show(parent.dialog.getActivity().getFragmentManager(), "Onboarding Screen");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
