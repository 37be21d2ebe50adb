/*
 * Runs when the card flipper's slide-out ends: it hides the flip view, deactivates the flip view
 * and the front view, then reports the unpack as finished to the card detail fragment.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.view.animation.Animation;

import com.pelnovan.android.util.ImageLoadHelper;

class FlipEndListener implements Animation.AnimationListener {
    FlipEndListener(FlipAnimationCallback flipCallback) {
        this.flipCallback = flipCallback;
    }

    private final FlipAnimationCallback flipCallback;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Kill the animation view
        flipCallback.flipView.setVisibility(View.GONE);

        flipCallback.frontView.setActivated(false);
        flipCallback.flipView.setActivated(false);

        // Called last, after both views have been hidden or deactivated.
        flipCallback.owner.onUnpackFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
