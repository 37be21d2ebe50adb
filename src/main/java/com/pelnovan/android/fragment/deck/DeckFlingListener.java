/*
 * Turns gestures on the deck screen into deck actions for its owning fragment. A horizontal fling
 * over a populated grid flips the shared card flipper pool, and a double tap removes the selected
 * flipper from whichever play slot holds it. The listener reads and writes the fragment's fields
 * directly (grid, handler, slots, adapter), so it must only get events after the fragment has
 * built those views. The selected flipper is set from outside through setSelectedFlipper.
 */
package com.pelnovan.android.fragment.deck;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.fragment.cards.PlayModeFragment;

/**
 * Watches for flings and double taps on card slots
 */
class DeckFlingListener extends GestureDetector.SimpleOnGestureListener
{
    private CardFlipper selectedFlipper = null;
    final DeckFragment owner;

    DeckFlingListener(DeckFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean result = false;
        // Change views
        if (owner.gridView.getAdapter() != null &&
            owner.gridView.getChildCount() > 0)
        {
            if (PlayModeFragment.isHorizontalFling(e1, e2))
            {
                // Raises the fragment's flinging flag and schedules its reset task to run after
                // the delay.
                owner.flinging = true;
                owner.handler.postDelayed(owner.flingResetRunnable, 555L);
                // A positive horizontal velocity, with the finger moving right, is passed to the
                // pool as fromRight = true.
                boolean fromRight = velocityX > 0;
                ((MiniCardAdapter)owner.gridView.getAdapter()).setNotifyEnabled(false);
                // Adapter notifications are switched off while the pool flips and switched back on
                // right after.
                owner.flipperPool.flip(fromRight);
                ((MiniCardAdapter)owner.gridView.getAdapter()).setNotifyEnabled(true);

                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Single taps are not consumed
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent e)
    {
        // We DON'T intercept select here.
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        boolean consumed = true;
        
        // Remove the selected flipper from its card slot
        if (selectedFlipper != null)
        {
            for (int i = 0; i < owner.cardSlots.size(); ++i)
            {
                // A slot counts as holding the flipper when the flipper is the slot's first child;
                // the adapter then records that slot as empty with an empty id.
                if (owner.cardSlots.get(i).getChildAt(0) == selectedFlipper)
                {
                    owner.cardSlots.get(i).removeAllViews();
                    owner.deckData.setSlotPlayer(i, "");
                    selectedFlipper = null;
                    
                    // Refresh the deck
                    ((DeckActivity)owner.getActivity()).refreshDeckFragment();
                    
                    // Enable or disable the save/play button
                    ((DeckActivity)owner.getActivity()).updateSaveStatus();
                    
                    return true;
                }
            }
        }
        
        // Double taps are consumed even when nothing was selected or no slot matched.
        return consumed;
    }

    public void setSelectedFlipper(CardFlipper flipper)
    {
        this.selectedFlipper = flipper;
    }
}
