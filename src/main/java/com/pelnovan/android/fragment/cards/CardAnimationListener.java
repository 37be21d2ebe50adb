package com.pelnovan.android.fragment.cards;

import android.view.animation.Animation;

/**
 * Blocks flipping while a slide-out runs and, when it ends, calls on the activity's fragment
 * manager.
 */
class CardAnimationListener implements Animation.AnimationListener {
    CardAnimationListener(CardSetupRunnable owner) {
        this.owner = owner;
    }

    private final CardSetupRunnable owner;

    @Override
    public void onAnimationStart(Animation animation) {
        owner.owner.flipDisabled = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Does nothing if the fragment has lost its activity by the time the animation ends.
        if (owner.owner.getActivity() == null) {
            return;
        }
        owner.owner.getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
