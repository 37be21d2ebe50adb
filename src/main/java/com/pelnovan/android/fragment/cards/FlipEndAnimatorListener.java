/*
 * Runs when the side top flap's rotation ends: it clears all four flap images and tells the card
 * detail fragment that unpacking has finished.
 */
package com.pelnovan.android.fragment.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndAnimatorListener extends AnimatorListenerAdapter {
    FlipEndAnimatorListener(FlipBottomRunnable owner) {
        this.owner = owner;
    }

    private final FlipBottomRunnable owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Removing the listener keeps later animations on sideTop from calling onUnpackFinished
        // again.
        owner.owner.sideTop.animate().setListener(null);

        // Kill the animator grids
        owner.owner.frontBottom.setImageDrawable(null);
        owner.owner.backTop.setImageDrawable(null);
        owner.owner.sideTop.setImageDrawable(null);
        owner.owner.backBottom.setImageDrawable(null);

        owner.owner.owner.onUnpackFinished();
    }
}
