/*
 * Waits for an in-progress list scroll to stop. It then restores the owner's image scroll listener
 * and, 200 ms later, selects the stored position and runs an optional follow-up runnable.
 */
package com.pelnovan.android.fragment.trades;

import android.widget.AbsListView;

class ScrollIdleListener implements AbsListView.OnScrollListener {

    final BaseBuildTradeFragment owner;
    final int position;
    final Runnable runnable;

    ScrollIdleListener(BaseBuildTradeFragment owner, int position, final Runnable runnable) {
        this.owner = owner;
        this.position = position;
        this.runnable = runnable;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Swapping back to imageScrollListener makes this a one-shot listener; later scrolls
            // no longer trigger the selection.
            view.setOnScrollListener(owner.imageScrollListener);
            view.postDelayed(new SelectionRunnable(this, view), 200);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
