/*
 * Reads gestures on the deck grid: a horizontal fling flips the current card, a single tap opens
 * the edit sheet or changes a slot, and a double tap adds one more copy of the tapped card. The
 * tap handlers turn the touch point into a grid position with pointToPosition and skip header
 * views. Single taps also skip positions the deck data reports as non-card. What a tap does
 * depends on the fragment's deckMode. In PLAY mode it changes slots through deckData and then
 * updates the save status on DeckActivity. A fling sets the fragment's flinging flag and posts
 * flingResetRunnable to run 555 ms later.
 */
package com.pelnovan.android.fragment.deck;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.android.ui.options.SingleCardEditSheet;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

// Card gesture listeners
class DeckGestureListener extends GestureDetector.SimpleOnGestureListener {

	final DeckFragment fragment;

	DeckGestureListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float vX, final float vY) {

		// Nothing to swipe without an adapter or visible children
		if (fragment.gridView.getAdapter() == null || fragment.gridView.getChildCount() <= 0)
			return false;

		// Non-horizontal flings return false, leaving the gesture unhandled.
		if (PlayModeFragment.isHorizontalFling(e1, e2)) {

			// While flinging is set, GridTouchListener swallows every touch on the grid.
			fragment.flinging = true;
			fragment.handler.postDelayed(fragment.flingResetRunnable, 555);

			// Positive horizontal velocity is treated as right-to-left for flip.
			final boolean isRtL = vX > 0;

			// cancel update data set on the scroller used for swipe
			((MiniCardAdapter) fragment.gridView.getAdapter()).setNotifyEnabled(false);

			// Adapter notifications are off only for the flip and are turned back on straight
			// after.
			fragment.flipperPool.flip(isRtL);

			// reset the update data set on the scroller used for swipe
			((MiniCardAdapter) fragment.gridView.getAdapter()).setNotifyEnabled(true);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();

		// Both tap handlers use the same position lookup; a position with no visible child ends
		// the handling.
		int position = fragment.gridView.pointToPosition(x, y);
		View tappedView = fragment.getVisibleChildAt(position);
		// No child here: the default handler's result is false.
		if (tappedView == null) {
			return super.onSingleTapConfirmed(e);
		}

		// Dont include the headers
		if (tappedView instanceof HeaderLayout)
			return false;

		// The non-card check runs only when deckData exists.
		if (fragment.deckData != null) {
			if (fragment.deckData.isNonCardPosition(position))
				return false;
		}

		// The tapped view carries its player id under R.id.tag_player_id.
		String pid = (String) tappedView.getTag(R.id.tag_player_id);

		// EDIT mode opens the edit sheet, PLAY mode selects or places cards, and any other mode
		// changes nothing.
		if (fragment.deckMode == DeckActivity.DeckMode.EDIT) {
			PlayerDeckInfo info = fragment.deckDatabase.getPlayerDeckInfo(pid);
			// A card with no copies available for the deck gets no sheet.
			if (info.numAvailableForDeck <= 0) {
				return super.onSingleTapConfirmed(e);
			}

			SingleCardEditSheet sheet = new SingleCardEditSheet();
			// The sheet gets a front view built by deckData.getView with no convertView, forced
			// visible, along with the tapped cell's holder.
			CardFlipper frontView = (CardFlipper) fragment.deckData.getView(position, null, null);
			frontView.setVisibility(View.VISIBLE);
			sheet.setup(fragment.deckDatabase, pid, frontView, (CardViewHolder) tappedView.getTag(R.id.tag_holder_cardview),
					new DeckCardCallback(this));
			sheet.show(fragment.getFragmentManager(), SingleCardEditSheet.TAG4);

		} else if (fragment.deckMode == DeckActivity.DeckMode.PLAY) {
			// With nothing selected, the tap selects the card; later taps act on the tapped slot.
			if (fragment.selectedPlayerId == null) {
				fragment.showSelectedCard(pid);
			} else {
				// Tapping a slot that holds the selected card sets it back to that position's
				// entry in playerIdsSnapshot.
				if (fragment.selectedPlayerId.equals(pid)) {
					fragment.deckData.setSlotPlayer(position, fragment.playerIdsSnapshot.get(position));
					fragment.refreshSelectedCardCount();
					((DeckActivity) fragment.getActivity()).updateSaveStatus();
				} else {
					// The selected card goes into the slot only while its placed copies are below
					// selectedPlayerInfo.numInDeck; with a limit of 3 and 3 placed, the slot stays
					// as it is.
					int numInDeck = fragment.deckData.countInDeck(fragment.selectedPlayerId);
					if (numInDeck >= fragment.selectedPlayerInfo.numInDeck) {
						return super.onSingleTapConfirmed(e); // full for the selected card
					} else {
						fragment.deckData.setSlotPlayer(position, fragment.selectedPlayerId);
						fragment.refreshSelectedCardCount();
						((DeckActivity) fragment.getActivity()).updateSaveStatus();
					}
				}
			}
		}
		// Every path ends with the default result, false, even after a change.
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();

		int position = fragment.gridView.pointToPosition(x, y);
		View tappedView = fragment.getVisibleChildAt(position);
		// A miss returns false directly.
		if (tappedView == null) {
			return false;
		}

		// Dont include the headers
		if (tappedView instanceof HeaderLayout)
			return false;

		// The host must implement CardActions or the cast throws; a null activity here means the
		// fragment is detached.
		CardActions cmd = (CardActions) fragment.getActivity();
		if (tappedView != null && cmd != null) {
			String pid = (String) tappedView.getTag(R.id.tag_player_id);
			// An empty or missing id falls through to false.
			if (!TextUtils.isEmpty(pid)) {

				// Stays 0 outside PLAY mode or without deck info, so nothing is placed.
				int countRemaining = 0;

				if (fragment.deckMode == DeckActivity.DeckMode.PLAY) {

					// Get the info
					PlayerDeckInfo pInfo = fragment.deckDatabase.getPlayerDeckInfo(pid);

					if (pInfo != null) {
						// Example: numInDeck 4 with 3 already placed leaves 1 copy free.
						countRemaining = pInfo.numInDeck - fragment.deckData.countInDeck(pid);
					}

					// No copies left: the double tap is consumed with no change.
					if (countRemaining < 1) {
						return true;
					}

					int slot = fragment.deckData.placePlayer(pid);
					// -1 means no slot was filled, so views and save status are left alone.
					if (slot != -1) {
						// Remove the previously shown card
						fragment.cardSlots.get(slot).removeAllViews();
						fragment.showCardInSlot(slot, pid);
						((DeckActivity) fragment.getActivity()).refreshDeckFragment();
						((DeckActivity) fragment.getActivity()).updateSaveStatus();
					}
				}
				// Any non-empty id consumes the double tap, also in EDIT mode where nothing is
				// placed.
				return true;
			}
		}
		return false;
	}
}
