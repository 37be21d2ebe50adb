/*
 * Smoothly scrolls the starting cards strip sideways so that the given view ends up centred.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

class ScrollToViewRunnable implements Runnable {
    PlayModeFragment fragment;
    View view;

    ScrollToViewRunnable(PlayModeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null && fragment.startingCardsScroll != null) {
            float scrollX = fragment.startingCardsScroll.getScrollX();
            float scrollCenter = scrollX
                    + (fragment.startingCardsScroll.getWidth() / 2.0f);

            // find half point of view
            float viewX = view.getLeft();
            float viewHalf = view.getWidth() / 2.0f;
            float viewCenter = viewX + viewHalf;

            // Example: scrollX 100 and width 400 give a centre of 300, and a view at left 500 with
            // width 100 has a centre of 550, so the strip scrolls right by 250. A negative
            // difference scrolls left.
            float difference = viewCenter - scrollCenter;

            fragment.startingCardsScroll.smoothScrollBy((int) difference, 0);
        }
    }

}
