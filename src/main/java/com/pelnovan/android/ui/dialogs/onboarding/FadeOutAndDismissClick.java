/*
 * Click handler that fades out a PlayDialog and leads on to the intro screen. A click unhooks both
 * text buttons and bounces the balloon out; HideAfterFadeListener sets the balloon to GONE when
 * that ends. It fades the circle image, whose end runs DismissAndShowListener to dismiss the
 * dialog and open the intro. The title, both texts and the skip text fade out together on one
 * shared animation.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeOutAndDismissClick implements View.OnClickListener {

    final PlayDialog dialog;
    final TextView primaryText;
    final TextView secondaryText;
    final Animation primaryFadeOut;
    final Animation secondaryFadeOut;
    final TextView titleText;
    final Animation textFadeOut;
    final TextView skipText;

    FadeOutAndDismissClick(PlayDialog dialog, TextView primaryText, TextView secondaryText, Animation primaryFadeOut,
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
        // Clearing both text listeners first keeps a second tap during the fade from starting the
        // exit sequence again.
        primaryText.setOnClickListener(null);
        secondaryText.setOnClickListener(null);
        dialog.balloon.startAnimation(primaryFadeOut);
        primaryFadeOut.setAnimationListener(new HideAfterFadeListener(this));
        dialog.circleImageView.startAnimation(secondaryFadeOut);
        secondaryFadeOut.setAnimationListener(new DismissAndShowListener(this));
        // setAnimation only attaches the shared textFadeOut. The startAnimation call on
        // secondaryText starts that one instance, so all four text views fade in step.
        titleText.setAnimation(textFadeOut);
        primaryText.setAnimation(textFadeOut);
        skipText.setAnimation(textFadeOut);
        secondaryText.startAnimation(textFadeOut);
    }
}
