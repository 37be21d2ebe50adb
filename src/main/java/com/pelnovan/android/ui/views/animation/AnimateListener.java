package com.pelnovan.android.ui.views.animation;

/**
 * Callbacks are delivered on the view's thread through posted runnables.
 */
public interface AnimateListener {

    /**
     * Called when the animation is started.
     */
    public void onAnimationStart();

    /**
     * Called after the last frame has been used.
     */
    public void onAnimationEnd();

}
