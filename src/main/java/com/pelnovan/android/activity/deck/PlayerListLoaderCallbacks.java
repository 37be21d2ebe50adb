/*
 * Loads the player cards the deck screen shows and hands them to the activity's adapter.
 * onCreateLoader asks FanCardsLoader for the deck's own players in PLAY mode and for the model's
 * eligible player ids in every other mode. onLoadFinished rebuilds the activity's playerCards map
 * keyed by player id, gives its values to the adapter unsorted, selects the cards-I-need filter
 * and then refreshes the deck and the fragment.
 */
package com.pelnovan.android.activity.deck;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PlayerListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {

	final DeckLoaderCallbacks owner;
	final ContestDeck deckModel;
	
	PlayerListLoaderCallbacks(DeckLoaderCallbacks owner, ContestDeck deckModel) {
		this.owner = owner;
		this.deckModel = deckModel;
	}

    @Override
	public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
    	
    	ArrayList<String> playerIds;
    	switch (owner.activity.mode) {
		case PLAY:
			playerIds = deckModel.getPlayerIdsInDeck();
			break;
		default:
			playerIds = new ArrayList<String>(deckModel.getMyEligiblePlayerIds());
		}
		
		return new FanCardsLoader(owner.activity.userId, playerIds);
	}

    @Override
	public void onLoadFinished(Loader<List<CardInfo>> loader, List<CardInfo> data) {
		owner.activity.playerCards = new HashMap<String, PlayerData>();
		// Keyed by player id, so a repeated player keeps the last CardInfo's data.
		for (CardInfo cardInfo : data) {
			owner.activity.playerCards.put(cardInfo.getPlayer().getPlayerId(), cardInfo.getPlayer());
		}
        ArrayList<PlayerData> playerList = new ArrayList<PlayerData>(owner.activity.playerCards.values());
		owner.activity.adapter.setCardsWithoutSort(playerList);
		
		owner.activity.adapter.selectFilter(R.string.card_filter_item_cards_i_need);
		owner.activity.refreshDeck();
        owner.activity.refreshFragment();
		
	}

    @Override
	public void onLoaderReset(Loader<List<CardInfo>> loader) {
	}

}
