/*
 * Receives adapter item clicks and takes no action for any position or view.
 */
package com.pelnovan.android.fragment.deck;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final DeckFragment fragment;

	EmptyItemClickListener(DeckFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

	}

}
