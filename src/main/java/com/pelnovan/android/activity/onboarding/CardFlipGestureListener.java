/*
 * Gesture listener for the onboarding deck fragment. A horizontal fling over a filled grid flips
 * cards through the flipper pool. A double tap removes the card held by the current flipper from
 * its slot, but only when the tutorial step accepts it. setFlipper must be called before a double
 * tap can act. Long presses are swallowed, and single taps are never consumed.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.walkingdead.R;

class CardFlipGestureListener extends GestureDetector.SimpleOnGestureListener {

    final OnboardingDeckFragment owner;
    /**
     * Card view targeted by the next double tap. It is null until setFlipper is called, and null
     * again after a handled double tap.
     */
    private CardFlipper flipper = null;

    CardFlipGestureListener(OnboardingDeckFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean changed = false;
        // The flip needs all three: an adapter, at least one visible child, and a fling that
        // PlayModeFragment.isHorizontalFling accepts.
        if (owner.playersGrid.getAdapter() != null && owner.playersGrid.getChildCount() > 0 && PlayModeFragment.isHorizontalFling(e1, e2)) {
            owner.touchBlocked = true;
            // Touch stays blocked until owner.unblockTouchRunnable runs 555 ms later.
            owner.handler.postDelayed(owner.unblockTouchRunnable, 555L);

            // A velocityX of 1200 gives next = true. Zero or any negative velocity gives false.
            boolean next = velocityX > 0;
            ((MiniCardAdapter) owner.playersGrid.getAdapter()).setNotifyEnabled(false);
            // The flip runs with the adapter's notify flag off. The flag is then set back to true
            // no matter what it was before.
            owner.flipperPool.flip(next);
            ((MiniCardAdapter) owner.playersGrid.getAdapter()).setNotifyEnabled(true);
            changed = true;
        }
        return changed;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean changed = false;
        if (flipper != null) {
            for (int i = 0; i < owner.cardSlots.size(); i++) {
                // Only the slot whose first child is the current flipper is handled.
                if (owner.cardSlots.get(i).getChildAt(0) == flipper) {

                    // Check to see if this event can be broadcast
                    int code = 0;
                    // The player-ID check for event 1 is tried before the view check for event 6.
                    // Code 0 means the current step accepts neither.
                    if (owner.tutorialSequence.acceptsEvent(1, flipper.getTag(R.id.tag_player_id))) {
                        code = 1;
                    } else if (owner.tutorialSequence.acceptsEvent(6, flipper)) {
                        code = 2;
                    }

                    // Remove the card from the slot
                    if (code != 0) {
                        owner.cardSlots.get(i).removeAllViews();
                        owner.deckAdapter.setFilterCard(i, "");

                        // Broadcast
                        if (code == 1) {
                            // Code 1 is dispatched as event 3 with the player ID tag. Code 2 is
                            // dispatched as event 6 with the flipper itself.
                            owner.tutorialSequence.dispatchEvent(3, flipper.getTag(R.id.tag_player_id));
                        } else {
                            owner.tutorialSequence.dispatchEvent(6, flipper);
                        }
                        // With the flipper cleared, later double taps fall through to return true
                        // until setFlipper is called again.
                        flipper = null;
                        changed = true;
                    }
                    // False here means the flipper's slot was found but the step rejected both
                    // events.
                    return changed;
                }
            }
        }
        // The double tap is still reported as consumed when no flipper is set or no slot holds it.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public void setFlipper(CardFlipper flipper) {
        this.flipper = flipper;
    }
}
