package com.pelnovan.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sets a view's width to a percentage of the given width once it has been laid out.
 */
final class ViewPercentWidthRetryListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final int percent;
    final int width;

    /**
     * Instantiates a new view percent width retry listener.
     *
     * @param view the view
     * @param percent the percent
     * @param width the width
     */
    ViewPercentWidthRetryListener(final View view, final int percent, final int width) {
        this.view = view;
        this.percent = percent;
        this.width = width;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the width is applied only once; requestLayout triggers another global
        // layout pass, which would otherwise call this listener again.
        ImageLoadHelper.removeLayoutListener(view, this);
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Percent values of 100 or more clamp to the full width. Integer math truncates: width 333
        // at 50 percent gives 166.
        if (percent < 100)
            params.width = width * percent / 100;
        else
            params.width = width;
        view.requestLayout();
    }
}
