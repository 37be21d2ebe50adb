package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Set view visibility to VISIBLE when animation ends.
 */
final class ShowOnAnimationEndListener implements Animation.AnimationListener {

    /** The listener to pass through to */
    final Animation.AnimationListener listener;

    /** The view that should be set to visible */
    final View view;

    /**
     * Instantiates a new show on animation end listener.
     *
     * @param l the listener
     * @param view the view that should be set to visible
     */
    ShowOnAnimationEndListener(final Animation.AnimationListener l, final View view) {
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
        // the view as VISIBLE and may override it. The view is never null-checked, so a null view
        // throws here.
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
