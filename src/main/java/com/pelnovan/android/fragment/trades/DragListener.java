/*
 * Handles drags of card views onto the owner's trade area and drives edge auto-scrolling of
 * cardsScrollView while a drag hovers near either side. It rejects drags with no local view, drags
 * whose view already sits in cardContainer, and drags targeting a CardFlipper. A drop adds the
 * dragged card through owner.addCardFromView. Hover enter and exit fade a card_drag_hover overlay
 * in and out. The pendingCount field and refreshRunnable are shared with AutoScrollRunnable; every
 * path that ends scrolling removes the pending callback and resets pendingCount to 0.
 */
package com.pelnovan.android.fragment.trades;

import android.view.DragEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.walkingdead.R;

class DragListener implements View.OnDragListener {

    final BaseBuildTradeFragment owner;

    DragListener(BaseBuildTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(final View view, final DragEvent event) {
        // Returning false here declines the rest of this drag for this view, so no later events
        // arrive for it.
        if (null == event.getLocalState()
                || ((View) event.getLocalState()).getParent() == owner.cardContainer
                || view instanceof CardFlipper) {
            return false;
        }

        switch (event.getAction()) {
        case DragEvent.ACTION_DROP:
            // Get dropped dataIndex out of clip.
            final int dataIndex = Integer.parseInt(event.getClipData().getItemAt(1).getText().toString());

            owner.addCardFromView((View) event.getLocalState(), dataIndex);
            owner.cardsScrollView.removeCallbacks(owner.refreshRunnable);
            owner.pendingCount = 0;
            break;
        // Ending a drag stops auto-scroll and then falls through, so a hovered card's overlay is
        // also faded out.
        case DragEvent.ACTION_DRAG_ENDED:
            owner.cardsScrollView.removeCallbacks(owner.refreshRunnable);
            owner.pendingCount = 0;
            // fall through
        case DragEvent.ACTION_DRAG_EXITED:
            if (view instanceof CardFlipper) {
                View hoverView = view.findViewById(R.id.card_drag_hover);
                if (hoverView != null) {
                    hoverView.animate().alpha(0f);
                }
            }
            break;
        case DragEvent.ACTION_DRAG_ENTERED:
            if (view instanceof CardFlipper) {
                View hoverView = view.findViewById(R.id.card_drag_hover);
                if (hoverView != null) {
                    hoverView.animate().alpha(1f);
                }
            }
            break;
        case DragEvent.ACTION_DRAG_LOCATION:
            if (((View) event.getLocalState()).getParent() == owner.cardContainer) {
                return true;
            }
            // scrollLocation is the touch x relative to the visible part of the strip. Example: a
            // width of 700 makes each edge zone 100 pixels, so x 60 scrolls left and x 650 scrolls
            // right.
            final float width = owner.cardsScrollView.getWidth();
            final float scrollLocation = view.getX() + event.getX() - owner.cardsScrollView.getScrollX();
            if (scrollLocation < width / 7f) {
                // The runnable is only reposted when the direction changes, so repeated location
                // events in the same zone do not restart the scroll loop.
                if (owner.pendingCount != -1) {
                    owner.pendingCount = -1;
                    owner.cardsScrollView.removeCallbacks(owner.refreshRunnable);
                    owner.cardsScrollView.post(owner.refreshRunnable);
                }
            } else if (width - scrollLocation < width / 7f) {
                if (owner.pendingCount != 1) {
                    owner.pendingCount = 1;
                    owner.cardsScrollView.removeCallbacks(owner.refreshRunnable);
                    owner.cardsScrollView.post(owner.refreshRunnable);
                }
            } else {
                // Outside both edge zones, scrolling stops.
                owner.cardsScrollView.removeCallbacks(owner.refreshRunnable);
                owner.pendingCount = 0;
            }
            return true;
        }
        return true;
    }
}
