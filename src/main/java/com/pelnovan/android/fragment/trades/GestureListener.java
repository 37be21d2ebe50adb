/*
 * Translates gestures on the owner's card grid into trade-building actions. A horizontal fling
 * flips cards, a double tap drops a card into the trade, a single tap removes one, and a long
 * press starts a drag. Each tap handler maps the touch point to a grid position with
 * pointToPosition and resolves it through owner.findViewAtPosition, skipping HeaderLayout rows
 * where checked.
 */
package com.pelnovan.android.fragment.trades;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.android.util.AnalyticsTracker;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final BaseBuildTradeFragment owner;

    GestureListener(BaseBuildTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Only horizontal flings over a non-empty grid with an adapter are handled; anything else
        // returns false so other handling can proceed.
        if (null == owner.adapter || owner.gridView.getChildCount() <= 0
                || !PlayModeFragment.isHorizontalFling(e1, e2)) {
            return false;
        }

        // filterActive makes GestureTouchListener swallow touches until scrollRunnable runs 555 ms
        // later.
        owner.filterActive = true;
        owner.handler.postDelayed(owner.scrollRunnable, 555);
        final boolean right = velocityX > 0;
        // Adapter notifications are disabled during the flip and re-enabled afterwards, so the
        // flip is not interrupted by data-change refreshes.
        owner.adapter.setNotifyEnabled(false);
        owner.flipperTracker.flip(right);
        owner.adapter.setNotifyEnabled(true);
        return true;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        final int position = owner.gridView.pointToPosition(x, y);
        final View view = owner.findViewAtPosition(position);
        if (view instanceof HeaderLayout || view == null) {
            // No need to flip if tapped on header
        } else {
            owner.onCardDrop(view, position);
        }
        // Returns false, so the double tap is not reported as consumed.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent ev) {
        // A non-empty filter text marks the analytics transaction as done before any null-grid
        // check.
        final String text = owner.adapter.getFilterText();
        if (text != null && !text.isEmpty()) {
            AnalyticsTracker.markTransactionDone();
        }
        if (owner.gridView == null) {
            return false;
        }

        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        final int position = owner.gridView.pointToPosition(x, y);
        final View view = owner.findViewAtPosition(position);
        if (null != view && !(view instanceof HeaderLayout)) {
            owner.removeCardAt(view, position);
        }

        return false;
    }

    @Override
    public void onLongPress(final MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        final int position = owner.gridView.pointToPosition(x, y);
        final View view = owner.findViewAtPosition(position);
        // The view may be null here when no item lies under the press; startCardDrag receives it
        // as is.
        owner.startCardDrag(view, position);
    }
}
