/*
 * Loader callbacks that load the cards of the activity's fan and index their players by ID. The
 * result then goes to the deck fragment in a fixed order: build the players adapter, select the
 * cards-I-need filter, attach it to the grid, show play mode, and restore the starting cards.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CardsOnboardingLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {
    final CardsOnboardingActivity activity;

    CardsOnboardingLoaderCallbacks(CardsOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
        // The loader is built for the activity's fanName as it stands when the loader is created.
        return new FanCardsLoader(activity.fanName);
    }

    @Override
    public void onLoadFinished(Loader<List<CardInfo>> loader, List<CardInfo> data) {

        // Map the players of the loaded cards by player ID
        activity.cardsById = new HashMap<>();
        for (CardInfo cardInfo : data) {
            // Cards that share a player ID keep only the last player put. For example, two cards
            // of one player give one entry in the players list, while data still holds both cards.
            activity.cardsById.put(cardInfo.getPlayer().getPlayerId(), cardInfo.getPlayer());
        }

        // Build the adapter and show it in the deck fragment
        activity.cardListFragment = activity.deckFragment.createPlayersAdapter(activity, activity,
                new ArrayList(activity.cardsById.values()), data, activity.showSuperRare);
        // The filter is chosen before the adapter is attached to the grid.
        activity.cardListFragment.selectFilter(R.string.card_filter_item_cards_i_need);
        activity.deckFragment.setGridAdapter(activity.cardListFragment);
        activity.deckFragment.showPlayMode();
        // Starting cards are restored only after the adapter is attached and play mode is shown.
        activity.deckFragment.restoreStartingCards();
    }

    @Override
    public void onLoaderReset(Loader<List<CardInfo>> loader) {
        // Resets are not handled
    }
}
