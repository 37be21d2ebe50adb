/*
 * Hides the overlay view when its shade animation ends, after detaching and resetting that
 * animation; start and repeat do nothing.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the shade of a card that entered the starting row: the shade is hidden and the card stays.
 */
class ShowShadeAnimationListener implements Animation.AnimationListener {
    final PlayModeFragment fragment;
    final View overlay;

    ShowShadeAnimationListener(PlayModeFragment fragment, View overlay) {
        this.fragment = fragment;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // cancel and reset return the animation to its initial state, and clearAnimation removes
        // it from the overlay.
        animation.cancel();
        animation.reset();
        overlay.clearAnimation();
        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        overlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
