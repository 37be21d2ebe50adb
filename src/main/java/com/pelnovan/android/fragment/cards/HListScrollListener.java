/*
 * Forwards horizontal list scroll events to the owner's destinyCards and redraws the card back
 * after each scroll step.
 */
package com.pelnovan.android.fragment.cards;

import it.sephiroth.android.library.widget.AbsHListView;

/* package */class HListScrollListener implements AbsHListView.OnScrollListener {
    final CardDetailFragment2 owner;

    /* package */HListScrollListener(CardDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
        owner.destinyCards.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forward first, then invalidate, so the redraw sees the state that destinyCards has just
        // updated.
        owner.destinyCards.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        owner.cardBackContent.invalidate();
    }
}
