package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

/**
 * Chains the trade intro: when the circle image's fade-in ends, it starts the balloon's bounce-in,
 * which the dialog built and hid beforehand.
 */
class TradeFadeInListener implements Animation.AnimationListener {
    final TradeIntroDialog dialog;
    final Animation balloonAnim;

    TradeFadeInListener(TradeIntroDialog dialog, Animation balloonAnim) {
        this.dialog = dialog;
        this.balloonAnim = balloonAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.balloon.startAnimation(balloonAnim);
        // The balloon was made invisible in onCreateView and becomes visible together with the
        // start of its animation.
        dialog.balloon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
