package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hide View when animation ends
 */
final class InvisibleOnAnimationEndListener implements Animation.AnimationListener {

    /**
     * Optional wrapped listener; null is allowed and every callback checks for it.
     */
    final Animation.AnimationListener listener;
    final View view;

    /**
     * Instantiates a new invisible on animation end listener.
     *
     * @param l the l
     * @param view the view
     */
    InvisibleOnAnimationEndListener(final Animation.AnimationListener l, final View view) {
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
        // Hidden before the wrapped listener is told, so that listener sees INVISIBLE; INVISIBLE
        // keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
        if (listener != null)
            listener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null)
            listener.onAnimationRepeat(animation);
    }
}
