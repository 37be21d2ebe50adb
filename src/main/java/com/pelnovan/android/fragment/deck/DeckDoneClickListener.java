/*
 * Opens the sort and filter dialog through the host DeckActivity on each click. The host must be a
 * DeckActivity or the cast throws, and false is passed to newInstance as it is.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.fragment.cards.SortFilterDialogFragment;

class DeckDoneClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	DeckDoneClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		((DeckActivity) fragment.getActivity()).showDialogFragment(SortFilterDialogFragment.newInstance(
				(DeckActivity) fragment.getActivity(), false));
	}
}
