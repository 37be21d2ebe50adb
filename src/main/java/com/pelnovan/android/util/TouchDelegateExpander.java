package com.pelnovan.android.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * The Class TouchDelegateExpander.
 */
final class TouchDelegateExpander implements Runnable {

    /**
     * Extra margins in pixels added outward on each side of the target's hit rectangle; negative
     * values shrink the touch area instead.
     */
    final int extraLeft;
    final int extraRight;
    final int extraTop;
    final int extraBottom;
    final View targetView;
    final View parentView;

    /**
     * Instantiates a new touch delegate expander.
     *
     * @param targetView the target view
     * @param extraTop the extra top
     * @param extraLeft the extra left
     * @param extraRight the extra right
     * @param extraBottom the extra bottom
     * @param parentView the parent view
     */
    TouchDelegateExpander(final View targetView, final int extraTop, final int extraLeft,
            final int extraRight, final int extraBottom, final View parentView) {
        this.targetView = targetView;
        this.extraTop = extraTop;
        this.extraLeft = extraLeft;
        this.extraRight = extraRight;
        this.extraBottom = extraBottom;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        // Meant to run after layout, posted to the parent, since getHitRect reports zero bounds
        // before the target is measured. The parent keeps only one delegate, so a later expansion
        // replaces this one.
        Rect bounds = new Rect();
        targetView.getHitRect(bounds);
        bounds.top -= extraTop;
        bounds.left -= extraLeft;
        bounds.right += extraRight;
        bounds.bottom += extraBottom;
        parentView.setTouchDelegate(new TouchDelegate(bounds, targetView));
    }
}
