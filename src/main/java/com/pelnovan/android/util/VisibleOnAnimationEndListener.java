package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Wraps an AnimationListener and makes the view visible when the animation ends.
 */
final class VisibleOnAnimationEndListener implements Animation.AnimationListener {

    final View view;
    /**
     * Optional wrapped listener; null is allowed and every callback checks for it.
     */
    final Animation.AnimationListener listener;

    /**
     * Instantiates a new visible on animation end listener.
     *
     * @param l the listener to wrap
     * @param view the view to show at end of animation
     */
    VisibleOnAnimationEndListener(final Animation.AnimationListener l, final View view) {
        this.listener = l;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (listener != null)
            listener.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Visibility is set before the wrapped listener runs, so its onAnimationEnd already sees
        // the view as VISIBLE and can change it again.
        view.setVisibility(View.VISIBLE);
        if (listener != null)
            listener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null)
            listener.onAnimationRepeat(animation);
    }
}
