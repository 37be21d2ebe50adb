/*
 * Each click reloads the fragment's data through refreshData, whatever view was clicked.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final DeckFragment fragment;

	RefreshClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		fragment.refreshData();
	}
}
