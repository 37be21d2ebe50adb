/*
 * Smoothly scrolls the owner's horizontal card strip so that the given view ends up centred in the
 * visible area. A null view is ignored.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class CenterViewRunnable implements Runnable {

    final BaseBuildTradeFragment owner;
    final View view;

    CenterViewRunnable(BaseBuildTradeFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            final float scrollViewCenter = owner.cardsScrollView.getScrollX() + owner.cardsScrollView.getWidth() / 2f;
            final float viewCenter = view.getLeft() + view.getWidth() / 2f;
            // Example: scrollX 100 and width 400 give a visible centre of 300. A view with left
            // 500 and width 100 has its centre at 550, so the strip scrolls right by 250.
            final float diff = viewCenter - scrollViewCenter;
            owner.cardsScrollView.smoothScrollBy((int) diff, 0);
        }
    }

}
