/*
 * Fades the coin container to transparent over 300 ms once its rise ends; the start delay and
 * listener are reset because the view's animator keeps them from the rise, which would otherwise
 * delay the fade and fire this listener again.
 */
package com.pelnovan.android.fragment.awards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CoinFadeListener extends AnimatorListenerAdapter {
    final AwardHolderFragment holder;

    CoinFadeListener(AwardHolderFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        holder.coinContainer.animate()
                .alpha(0f)
                .setStartDelay(0)
                .setDuration(300)
                .setListener(null)
                .start();
    }
}
