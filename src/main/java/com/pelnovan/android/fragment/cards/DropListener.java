/*
 * Drop target for cards dragged out of the starting lineup. It accepts only drags whose source
 * view sits in startingCardsArea, and a drop hands that view to onCardClicked.
 */
package com.pelnovan.android.fragment.cards;

import android.view.DragEvent;
import android.view.View;

class DropListener implements View.OnDragListener {
    PlayModeFragment fragment;

    DropListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Drags that began anywhere else are declined for this view.
        if (((View) event.getLocalState()).getParent() != fragment.startingCardsArea) {
            return false;
        }

        // Handles each of the expected events
        switch (event.getAction()) {
            // actual dropped
            case DragEvent.ACTION_DROP:
                fragment.onCardClicked((View) event.getLocalState());
                break;
        }
        return true;
    }
}
