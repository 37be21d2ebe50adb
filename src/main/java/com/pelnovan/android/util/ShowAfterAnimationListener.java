package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Show passed in View when animation ends
 */
final class ShowAfterAnimationListener implements Animation.AnimationListener {

    /**
     * Optional wrapped listener; null is allowed and every callback checks for it.
     */
    final Animation.AnimationListener listener;
    final View view;

    /**
     * Instantiates a new show after animation listener.
     *
     * @param listener the listener
     * @param view the view
     */
    ShowAfterAnimationListener(final Animation.AnimationListener listener, final View view) {
        this.listener = listener;
        this.view = view;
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
