/*
 * Clicking shows the sort and filter dialog through DeckActivity.showDialogFragment, with false
 * passed to newInstance. The fragment's activity has to be a DeckActivity or the cast fails.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.fragment.cards.SortFilterDialogFragment;

class DeckDoneClickListener3 implements View.OnClickListener {

	final DeckFragment fragment;

	DeckDoneClickListener3(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		((DeckActivity) fragment.getActivity()).showDialogFragment(SortFilterDialogFragment.newInstance(
				(DeckActivity) fragment.getActivity(), false));
	}
}
