/*
 * Waits for the animation it is attached to to finish, then starts the given show animation on the
 * dialog's balloon and makes the balloon visible; PlayDialog attaches it to the circle image's
 * fade-in.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class BalloonStartListener implements Animation.AnimationListener {
    final PlayDialog dialog;
    final Animation showAnimation;

    BalloonStartListener(final PlayDialog dialog, final Animation showAnimation) {
        this.dialog = dialog;
        this.showAnimation = showAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.balloon.startAnimation(showAnimation);
        // Visibility is set here because PlayDialog leaves the balloon INVISIBLE until this point.
        dialog.balloon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
