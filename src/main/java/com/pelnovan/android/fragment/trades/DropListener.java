/*
 * Accepts a drag only when the dragged view is currently a child of the owner's cardContainer,
 * meaning it is a card already in the trade. Dropping it here removes it via owner.removeCard.
 */
package com.pelnovan.android.fragment.trades;

import android.view.DragEvent;
import android.view.View;

class DropListener implements View.OnDragListener {

    final BaseBuildTradeFragment owner;

    DropListener(BaseBuildTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(final View view, final DragEvent event) {
        if (((View) event.getLocalState()).getParent() != owner.cardContainer) {
            return false;
        }

        switch (event.getAction()) {
        case DragEvent.ACTION_DROP:
            owner.removeCard((View) event.getLocalState());
            break;
        }
        return true;
    }

};
