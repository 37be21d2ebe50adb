/*
 * Loader callbacks around a FanCardsLoader for activity.fanName. Each result rebuilds the
 * activity's player map, hands the cards and players to the own-cards adapter and applies the
 * locked or match filter. It then installs the grid adapter, refreshes the adapters and restores
 * the starting cards and selections, in that order.
 */
package com.pelnovan.android.activity.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cards loader (id 1): loads the cards of the fan being shown and hands them to the
 * activity's own-cards adapter, which the MYCARDS and LOCKEDCARDS tabs and play mode use. In
 * match mode it starts only after the match id lists are filled.
 */
class ChecklistLoader implements LoaderManager.LoaderCallbacks<List<CardInfo>> {

	final CardsActivity activity;

	ChecklistLoader(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
		return new FanCardsLoader(activity.fanName);
	}

	@Override
	public void onLoadFinished(Loader<List<CardInfo>> loader, List<CardInfo> data) {
		// A null result, or no adapter yet, leaves everything as it was, including the previous
		// player map.
		if (data == null || activity.myCardsAdapter == null) {
			return;
		}

		// The shown fan's players by id; a later card of the same player replaces the earlier one.
		activity.cardsById = new HashMap<String, PlayerData>();
		ArrayList<PlayerData> players = new ArrayList<PlayerData>();
		for (CardInfo card : data) {
			activity.cardsById.put(card.getPlayer().getPlayerId(), card.getPlayer());
			players.add(card.getPlayer());
		}

		// The counts must be in place before the cards are drawn.
		activity.myCardsAdapter.setPlayers(data);
		activity.myCardsAdapter.setCards(players);
		if (activity.currentItem == CardsActivity.CardsNavigationItems.LOCKEDCARDS) {
			// The flag passed is the inverse of play mode being open.
			activity.myCardsAdapter.setFilterById(R.string.card_filter_item_is_locked,
					!activity.cardsFragment.isPlayModeOpen());
		}
		// The cards of a match: those of its two teams (getCardNames).
		if (activity.matchIds != null) {
			activity.myCardsAdapter.setFilterById(R.string.card_filter_item_is_in_selected_match, true);
		}

		// The grid adapter is installed before refreshAdapters and the two restores, so those run
		// on the newly loaded data.
		activity.cardsFragment.setGridAdapter(activity.getMiniCardAdapter());
		activity.refreshAdapters();
		activity.cardsFragment.restoreStartingCards();
		activity.restoreSelections();
	}

	@Override
	public void onLoaderReset(Loader<List<CardInfo>> loader) {
	}
}
