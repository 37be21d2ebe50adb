/*
 * Gesture listener for the onboarding deck grid. A fling flips cards as CardFlipGestureListener
 * does. A single tap selects a card, undoes a proposed change, or plays the selected card at the
 * tapped position. A double tap places the tapped card in a deck slot. Every tap is first checked
 * against the current tutorial step, by player ID and then by view, and the matching event is
 * dispatched only after the action is applied.
 */
package com.pelnovan.android.activity.onboarding;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.walkingdead.R;

class CardsTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final OnboardingDeckFragment owner;

    CardsTapGestureListener(OnboardingDeckFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean changed = false;
        if (owner.playersGrid.getAdapter() != null && owner.playersGrid.getChildCount() > 0 && PlayModeFragment.isHorizontalFling(e1, e2)) {
            owner.touchBlocked = true;
            // Touch is blocked, and owner.unblockTouchRunnable is posted to lift the block 555 ms
            // later.
            owner.handler.postDelayed(owner.unblockTouchRunnable, 555L);

            // A positive X velocity flips with next true. Zero or negative flips with next false.
            boolean next = velocityX > 0;
            ((MiniCardAdapter) owner.playersGrid.getAdapter()).setNotifyEnabled(false);
            owner.flipperPool.flip(next);
            ((MiniCardAdapter) owner.playersGrid.getAdapter()).setNotifyEnabled(true);
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        int x = (int) e.getX();
        int y = (int) e.getY();
        // Coordinates are truncated to ints. pointToPosition gives AdapterView.INVALID_POSITION
        // (-1) when no item is under the point.
        int position = owner.playersGrid.pointToPosition(x, y);
        View view = owner.getViewAtPosition(position);

        // Only change if there is a view
        if (view == null)
            return super.onSingleTapConfirmed(e);
        else {
            String playerId = (String) view.getTag(R.id.tag_player_id);

            // See if this action matches the current step
            int code = 0;
            // Event 2 by player ID is preferred over event 5 by view. The code records which one
            // passed, so the same kind is dispatched after the action.
            if (owner.tutorialSequence.acceptsEvent(2, playerId)) {
                code = 1;
            } else if (owner.tutorialSequence.acceptsEvent(5, view)) {
                code = 2;
            }

            if (code == 0) {
                // A tap the current step rejects changes nothing.
                return false;
            }

            // There are three cases: nothing selected yet, the selected card tapped again, or a
            // different card tapped while one is selected.
            if (owner.selectedCardId == null) {
                // Select the card
                owner.selectCard(playerId);

                // Pass the event to the tutorial
                if (code == 1) {
                    owner.tutorialSequence.dispatchEvent(2, playerId);
                } else {
                    owner.tutorialSequence.dispatchEvent(5, view);
                }

            } else if (owner.selectedCardId.equals(playerId)) {
                // Undo a proposed change
                owner.deckAdapter.setFilterCard(position, owner.cardsBeforeSelect.get(position));

                // The position gets back the card it held before selection, taken from
                // cardsBeforeSelect, and the counts are then refreshed.
                owner.updateSelectedCardCount();

                // Pass the event to the tutorial
                if (code == 1) {
                    owner.tutorialSequence.dispatchEvent(2, playerId);
                } else {
                    owner.tutorialSequence.dispatchEvent(5, view);
                }

            } else {
                // Make sure this card can be entered into the deck
                if (owner.deckAdapter.countInView(owner.selectedCardId) >= owner.selectedDeckInfo.numInDeck) {
                    // The selected card already fills its numInDeck copies in view, so nothing is
                    // placed or dispatched. For example, numInDeck 2 with countInView 2 stops
                    // here, while countInView 1 lets the card be played.
                    return super.onSingleTapConfirmed(e);
                } else {
                    // Play the card
                    owner.deckAdapter.setFilterCard(position, owner.selectedCardId);

                    // Counts are refreshed after the selected card is placed at the tapped
                    // position.
                    owner.updateSelectedCardCount();

                    // Pass the event to the tutorial
                    if (code == 1) {
                        owner.tutorialSequence.dispatchEvent(2, playerId);
                    } else {
                        owner.tutorialSequence.dispatchEvent(5, view);
                    }
                }
            }
        }

        // Handled taps also return the base listener's result, which is false, so single taps are
        // never reported as consumed.
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean changed = false;
        int x = (int) e.getX();
        int y = (int) e.getY();
        // The position comes from the double tap's own coordinates, as it does for single taps.
        int position = owner.playersGrid.pointToPosition(x, y);
        View view = owner.getViewAtPosition(position);

        // Only change if there is a view
        if (view != null) {
            String playerId = (String) view.getTag(R.id.tag_player_id);

            // See if this action matches the current step
            int code = 0;
            // Event 3 by player ID is preferred over event 6 by view.
            if (owner.tutorialSequence.acceptsEvent(3, playerId)) {
                code = 1;
            } else if (owner.tutorialSequence.acceptsEvent(6, view)) {
                code = 2;
            }
            if (code == 0) {
                return false;
            }

            CardActions activity = (CardActions) owner.getActivity();
            // A detached fragment, or a view with no player ID, leaves changed false and
            // dispatches nothing.
            if (activity != null) {
                if (!TextUtils.isEmpty(playerId)) {

                    // Make sure copies of this card are still available for the deck
                    PlayerDeckInfo info = owner.playerDecks.getPlayerDeckInfo(playerId);
                    // Open copies are numInDeck minus the copies already in the filter, and an
                    // unknown player counts as 0. For example, numInDeck 3 with 3 in the filter
                    // gives 0, so the double tap is consumed without placing anything.
                    int openSlots = (info != null ? info.numInDeck - owner.deckAdapter
                            .countInFilter(playerId) : 0);
                    if (openSlots < 1) {
                        return true;
                    }

                    // When placeCard returns -1, no slot view changes, but the event is still
                    // dispatched and true is returned.
                    int slot = owner.deckAdapter.placeCard(playerId);

                    if (slot != -1) {
                        // Remove whatever was there
                        owner.cardSlots.get(slot).removeAllViews();
                        // Add the card view to the slot
                        owner.showCardInSlot(slot, playerId);
                    }
                    changed = true;

                    // Pass the event to the tutorial
                    if (code == 1) {
                        owner.tutorialSequence.dispatchEvent(3, playerId);
                    } else {
                        owner.tutorialSequence.dispatchEvent(6, view);
                    }
                }
            }
        }
        return changed;
    }
}
