/*
 * Handles clicks and load completion for a sectioned card list. A click snapshots every item held
 * by the owner's adapter into three parallel lists and opens the card sheet on the clicked index.
 * Finishing attaches the adapter to the list view and shows the results.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

import com.pelnovan.android.activity.cards.CardSheetActivity;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.ui.sections.SectionListener;

import java.util.ArrayList;
import java.util.List;

class CardSheetListener implements SectionListener<String, PlayerData> {

	final FilterLoaderTask host;
	
	CardSheetListener(final FilterLoaderTask host) {
		super();
		this.host = host;
	}

	@Override
	public void onItemClick(int index, PlayerData data, View v) {
		ArrayList<String> cards = new ArrayList<String>();
		ArrayList<Boolean> mywantFlagArray = new ArrayList<Boolean>();
		ArrayList<Boolean> mymeldFlagArray = new ArrayList<Boolean>();
		// The three lists stay index-aligned, so position i in each describes the same player and
		// the clicked index selects it in all three.
		for (PlayerData item : (List<PlayerData>) host.owner.adapter.getItems()) {
			cards.add(item.getPlayerId());
			mywantFlagArray.add(host.owner.adapter.isWanted(item.getPlayerId()));
			mymeldFlagArray.add(item.isMeldable());
		}
		((CardSheetActivity) host.owner.getActivity()).showCardSheet(cards, index, mywantFlagArray, mymeldFlagArray, false);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// When recyclerView is null, nothing is attached and showResults is not called.
		if (host.owner.recyclerView != null) {
			host.owner.recyclerView.setAdapter(host.owner.adapter);
			host.owner.showResults();
		}
	}
}
