/*
 * Empties all deck slots, both their views and the slot data, and then updates the save status;
 * with a card selected a click does nothing.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelnovan.android.activity.deck.DeckActivity;

class ClearDeckClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	ClearDeckClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		if (fragment.selectedPlayerId == null) {

			for (RelativeLayout layout : fragment.cardSlots) {
				layout.removeAllViews();
			}
			// The slot data is cleared apart from the views, so both steps are needed to keep them
			// matching.
			fragment.deckData.clearSlots();
			((DeckActivity) fragment.getActivity()).updateSaveStatus();
		}
	}

}
