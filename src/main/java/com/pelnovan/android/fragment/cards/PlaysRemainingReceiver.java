/*
 * When the broadcast arrives, the remaining-play count is shown and, if it is below the session's
 * maximum, a shade over the plays-remaining overlay begins to collapse. The animation is kept in
 * the fragment's shadeAnimation field. A non-null field blocks a second start, and
 * ShadeAnimationListener clears it when the animation ends.
 */
package com.pelnovan.android.fragment.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.pelnovan.android.util.UserSession;

class PlaysRemainingReceiver extends BroadcastReceiver
{
    final PlayModeFragment fragment;

    PlaysRemainingReceiver(PlayModeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int playsLeft = fragment.startingCards.getRemainingCards();

        fragment.playsRemainingText.setText(Integer.toString(playsLeft));

        if (playsLeft < UserSession.getInstance().getMaxPlays() && fragment.shadeAnimation == null)
        {
            // Collapses the overlay from full height to nothing, pivoting on the bottom edge, over
            // the binder's getPlayCount() value in milliseconds.
            fragment.shadeAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            fragment.shadeAnimation.setDuration(fragment.startingCards.getPlayCount());
            fragment.shadeAnimation.setAnimationListener(new ShadeAnimationListener(this));
            fragment.playsRemainingOverlay.setVisibility(View.VISIBLE);
            fragment.playsRemainingOverlay.startAnimation(fragment.shadeAnimation);
        }
    }
}
