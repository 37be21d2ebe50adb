package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Wraps an AnimationListener and sets the wrapped view's visibility to INVISIBLE when the animation ends
 */
final class HideOnAnimationEndListener implements Animation.AnimationListener {

    /** The listener to pass through to. */
    final Animation.AnimationListener listener;

    /** The View to hide on animation end. */
    final View view;

    /**
     * Instantiates a new hide on animation end listener.
     *
     * @param l the l
     * @param view the view
     */
    HideOnAnimationEndListener(final Animation.AnimationListener l, final View view) {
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
        // Hidden before the wrapped listener is told, so that listener sees INVISIBLE. INVISIBLE
        // keeps the layout space; a null view throws here.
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
