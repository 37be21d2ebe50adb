/*
 * Performs one step of edge auto-scroll on the owner's horizontal card strip, moving it
 * pendingCount × 25 pixels. It then reposts owner.refreshRunnable after 50 ms.
 */
package com.pelnovan.android.fragment.trades;

class AutoScrollRunnable implements Runnable {

    final BaseBuildTradeFragment owner;

    AutoScrollRunnable(BaseBuildTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // pendingCount is set to -1, 0 or 1 by DragListener, so each step moves 25 pixels left,
        // not at all, or 25 pixels right.
        owner.cardsScrollView.smoothScrollBy(owner.pendingCount * 25, 0);
        owner.cardsScrollView.postDelayed(owner.refreshRunnable, 50);
    }

}
