/*
 * Places copies of the selected card until all its copies are in the deck or ten are placed, then
 * refreshes the selected card count and save status.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;

class FillDeckClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	FillDeckClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {

		// For completing the deck with the
		// selected card
		int totalCardsInDeck = fragment.deckDatabase.getPlayerDeckInfo(fragment.selectedPlayerId).numInDeck;
		int numInDeck = fragment.deckData.countInDeck(fragment.selectedPlayerId);

		// Example: 4 copies allowed with 1 placed gives up to 3 more placements; the 10 cap stops
		// any run at ten.
		while (totalCardsInDeck - numInDeck > 0 && numInDeck < 10) {
			int previousInDeck = numInDeck;
			fragment.deckData.placePlayer(fragment.selectedPlayerId);
			numInDeck = fragment.deckData.countInDeck(fragment.selectedPlayerId);
			// If placePlayer added nothing, the loop stops rather than repeating forever.
			if (numInDeck <= previousInDeck) {
				break;
			}
		}
		fragment.refreshSelectedCardCount();
		((DeckActivity) fragment.getActivity()).updateSaveStatus();
	}

}
