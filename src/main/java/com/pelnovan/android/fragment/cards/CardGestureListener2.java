/*
 * Handles taps on a card grid. The caller records the touched view and its position with setTapped
 * before the gesture detector fires. A confirmed single tap then sends the starter ids and that
 * position to the owner's commands, and a double tap passes the view to the owner's click handler.
 */
package com.pelnovan.android.fragment.cards;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class CardGestureListener2 extends GestureDetector.SimpleOnGestureListener {
    int tappedPosition;

    View tappedView;

    final PlayModeFragment owner;

    CardGestureListener2(PlayModeFragment owner2) {
        super();
        owner = owner2;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The starter ids are copied into a new list, and the third argument is always an empty
        // list.
        owner.cardsCommands.setStarters(new ArrayList<String>(owner.startingCards.getStarterIds()),
                tappedPosition, new ArrayList<Boolean>());
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return owner.onCardClicked(tappedView);
    }

    public void setTapped(View tapped, int position) {
        tappedView = tapped;
        tappedPosition = position;
    }

    /**
     * Only the view is cleared; tappedPosition keeps its last value until the next setTapped.
     */
    public void clearTapped() {
        tappedView = null;
    }
}
