/*
 * Each click has the host DeckActivity show a SortFilterDialogFragment built with false as its
 * second argument. A host of any other type makes the cast throw ClassCastException.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.fragment.cards.SortFilterDialogFragment;

class DeckDoneClickListener2 implements View.OnClickListener {

	final DeckFragment fragment;

	DeckDoneClickListener2(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		((DeckActivity) fragment.getActivity()).showDialogFragment(SortFilterDialogFragment.newInstance(
				(DeckActivity) fragment.getActivity(), false));
	}
}
