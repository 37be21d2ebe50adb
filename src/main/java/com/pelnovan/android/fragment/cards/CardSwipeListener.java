/*
 * Swipe and tap handler for a card detail view. Vertical swipes play the slide-out animation
 * supplied at construction, and a single tap flips the card. It reaches the owning fragment
 * through the setup runnable that created it.
 */
package com.pelnovan.android.fragment.cards;

import android.content.Context;
import android.view.animation.Animation;

import com.pelnovan.android.util.SwipeTouchListener;

class CardSwipeListener extends SwipeTouchListener {
    CardSwipeListener(CardSetupRunnable setup, Context applicationContext, Animation slideUp, Animation slideDown) {
        super(applicationContext);
        this.setup = setup;
        this.slideUpAnimation = slideUp;
        this.slideDownAnimation = slideDown;

    }

    private final CardSetupRunnable setup;
    private final Animation slideUpAnimation;
    private final Animation slideDownAnimation;

    @Override
    public boolean onSwipeUp() {
        // A blocked swipe is left unhandled
        if (setup.owner.flipDisabled) {
            return false;
        }

        // Without an activity the swipe is still reported as handled, but nothing animates.
        if (setup.owner.getActivity() != null) {
            setup.owner.getView().startAnimation(slideUpAnimation);
        }

        return true;
    }

    @Override
    public boolean onSwipeDown() {
        // A blocked swipe is left unhandled
        if (setup.owner.flipDisabled) {
            return false;
        }

        if (setup.owner.getActivity() != null) {
            setup.owner.getView().startAnimation(slideDownAnimation);
        }

        return true;
    }

    @Override
    public boolean onSingleTap() {
        // The tap flips the card unless the parent is a CardDetailFragment in animation mode 2
        // with forceRefresh set; every tap is reported as handled.
        if (!(setup.owner.getParentFragment() instanceof CardDetailFragment)
                || (((CardDetailFragment) setup.owner.getParentFragment()).animationMode != 2
                || !CardDetailFragment.forceRefresh)) {
            setup.owner.flipCard();
        }
        return true;
    }
}
