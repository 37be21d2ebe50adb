/*
 * Finishes a plays-remaining shade started by PlaysRemainingReceiver: updates the count text,
 * tears down and nulls the shared animation, and hides the overlay. It then asks the binder to
 * refresh plays. Nulling shadeAnimation lets the receiver start the next shade.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.view.animation.Animation;

class ShadeAnimationListener implements Animation.AnimationListener
{
    final PlaysRemainingReceiver receiver;

    ShadeAnimationListener(PlaysRemainingReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation arg0)
    {
        // The text is set from the count read before refreshPlays runs at the end.
        int newPlayCount = receiver.fragment.startingCards.getRemainingCards();

        receiver.fragment.playsRemainingText
                .setText(Integer.toString(newPlayCount));
        receiver.fragment.shadeAnimation.cancel();
        receiver.fragment.shadeAnimation.reset();
        receiver.fragment.shadeAnimation = null;
        receiver.fragment.playsRemainingOverlay.clearAnimation();
        receiver.fragment.playsRemainingOverlay.setVisibility(View.GONE);

        receiver.fragment.startingCards.refreshPlays();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

}
