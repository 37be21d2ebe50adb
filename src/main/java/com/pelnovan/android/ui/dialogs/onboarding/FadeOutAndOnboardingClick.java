/*
 * Click handler that fades out a PlayDialog and finishes the tutorial, following the same steps as
 * FadeOutAndDismissClick. It unhooks both text buttons, bounces the balloon out and hides it
 * through HideAfterFadeSecondListener. It fades the circle image, whose end runs
 * DismissAndCompleteListener to dismiss the dialog and report completion to
 * Onboarding2015Activity.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeOutAndOnboardingClick implements View.OnClickListener {

    final PlayDialog dialog;
    final TextView primaryText;
    final TextView secondaryText;
    final Animation primaryFadeOut;
    final Animation secondaryFadeOut;
    final TextView titleText;
    final Animation textFadeOut;
    final TextView skipText;

    FadeOutAndOnboardingClick(PlayDialog dialog, TextView primaryText, TextView secondaryText, Animation primaryFadeOut,
            Animation secondaryFadeOut, TextView titleText, Animation textFadeOut, TextView skipText) {
        this.dialog = dialog;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryFadeOut = primaryFadeOut;
        this.secondaryFadeOut = secondaryFadeOut;
        this.titleText = titleText;
        this.textFadeOut = textFadeOut;
        this.skipText = skipText;
    }

    @Override
    public void onClick(View view) {
        // Removing both text listeners first stops a repeated tap from restarting the fade while
        // it runs.
        primaryText.setOnClickListener(null);
        secondaryText.setOnClickListener(null);
        dialog.balloon.startAnimation(primaryFadeOut);
        primaryFadeOut.setAnimationListener(new HideAfterFadeSecondListener(this));
        dialog.circleImageView.startAnimation(secondaryFadeOut);
        secondaryFadeOut.setAnimationListener(new DismissAndCompleteListener(this));
        // The title, primary and skip texts only get the shared textFadeOut attached. Starting it
        // on secondaryText runs that single instance for all four.
        titleText.setAnimation(textFadeOut);
        primaryText.setAnimation(textFadeOut);
        skipText.setAnimation(textFadeOut);
        secondaryText.startAnimation(textFadeOut);
    }
}
