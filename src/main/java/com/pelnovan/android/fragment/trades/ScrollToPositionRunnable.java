/*
 * Smoothly scrolls the owner's grid so the stored position sits at the top edge, with the
 * animation taking 500 ms.
 */
package com.pelnovan.android.fragment.trades;

class ScrollToPositionRunnable implements Runnable {

    final BaseBuildTradeFragment owner;
    final int position;

    ScrollToPositionRunnable(BaseBuildTradeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.gridView.smoothScrollToPositionFromTop(position, 0, 500);
    }

}
