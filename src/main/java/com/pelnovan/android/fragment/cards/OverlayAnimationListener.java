/*
 * Cleans up after an overlay animation ends by hiding the animated view and removing the given
 * view from the starting cards area.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.view.animation.Animation;

class OverlayAnimationListener implements Animation.AnimationListener {
    PlayModeFragment fragment;
    View animatedView;
    View removedView;

    OverlayAnimationListener(PlayModeFragment fragment, View animatedView, View removedView) {
        this.fragment = fragment;
        this.animatedView = animatedView;
        this.removedView = removedView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.cancel();
        animation.reset();
        // After clearAnimation, getAnimation on this view returns null. RemoveStarterReceiver
        // checks for that before it removes a starter.
        animatedView.clearAnimation();
        animatedView.setVisibility(View.INVISIBLE);
        fragment.startingCardsArea.removeView(removedView);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
