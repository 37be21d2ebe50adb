/*
 * Empties the deck: every eligible player's in-deck count is set to 0 in the database, and the
 * adapter is invalidated. Then the count label shows 0, boostUsed and the boost bar width go to 0,
 * and the activity updates its save status.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.walkingdead.R;

import java.util.HashSet;

class ResetDeckClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	ResetDeckClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		// Number in deck set to 0 for all eligible players
		HashSet<String> playerIds = fragment.deckDatabase.getMyEligiblePlayerIds();
		for (String pid : playerIds) {
			fragment.deckDatabase.setNumberInDeck(pid, 0);
		}

		// Invalidation comes after all the database writes, so observers are told once.
		fragment.deckData.notifyDataSetInvalidated();

		fragment.cardsInDeckCount = 0;
		fragment.cardsInDeckText.setText(fragment.getString(R.string.cards_in_deck) + " "
				+ Integer.toString(fragment.cardsInDeckCount));

		fragment.deckDatabase.boostUsed = 0.0f;

		RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) fragment.boostProgress.getLayoutParams();
		// A zero-width bar shows no boost used; setLayoutParams is what makes the new width take
		// effect.
		pp.width = 0;
		fragment.boostProgress.setLayoutParams(pp);

		((DeckActivity) fragment.getActivity()).updateSaveStatus();
	}
}
