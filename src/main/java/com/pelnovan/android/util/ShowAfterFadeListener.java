package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Wraps an AnimationListener and shows the view when the animation ends.
 */
final class ShowAfterFadeListener implements Animation.AnimationListener {

    /**
     * Optional wrapped listener; null is allowed and every callback checks for it.
     */
    final Animation.AnimationListener listener;
    final View view;

    /**
     * Instantiates a new show after fade listener.
     *
     * @param listener the listener
     * @param viewToShow the view to show
     */
    ShowAfterFadeListener(final Animation.AnimationListener listener, final View viewToShow) {
        this.listener = listener;
        this.view = viewToShow;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (listener != null)
            listener.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Shown before the wrapped listener runs, so its onAnimationEnd sees the view as VISIBLE
        // and may change it again.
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
