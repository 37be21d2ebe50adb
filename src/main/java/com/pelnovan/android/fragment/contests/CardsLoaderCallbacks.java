/*
 * Loads card data for every player in the contest's cards in play, indexes it by player id on the
 * fragment, then redraws the cards-in-play area and removes the leaderboard cover.
 */
package com.pelnovan.android.fragment.contests;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.CardListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/* package */class CardsLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<PlayerData>> {
    /**
     * owner.owner is the contest detail fragment that holds the contest, the card map and the
     * cover.
     */
    final ContestLoaderCallbacks owner;

    /* package */CardsLoaderCallbacks(ContestLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public Loader<List<PlayerData>> onCreateLoader(int id, Bundle args) {
        // The set drops duplicate ids, so each player is requested once; the order of the ids is
        // not kept.
        HashSet<String> playerIds = new HashSet<String>(owner.owner.contest.getCardsInPlay());
        ArrayList<String> list = new ArrayList<String>();
        for (String playerId : playerIds) {
            // Each id is wrapped in single quotes, so "p7" is passed to the loader as "'p7'".
            list.add("'" + playerId + "'");
        }
        return new CardListLoader(owner.owner.getActivity(), list, false);
    }

    @Override
    public void onLoadFinished(Loader<List<PlayerData>> loader, List<PlayerData> data) {
        // A fresh map replaces the old one on every load; if two entries share a player id, the
        // later one wins.
        owner.owner.cardsById = new HashMap<String, PlayerData>();
        for (PlayerData card : data) {
            owner.owner.cardsById.put(card.getPlayerId(), card);
        }
        // The map is filled before the refresh so the redraw reads the new data, and the cover
        // goes away only after that.
        owner.owner.refreshCardsInPlay();
        owner.owner.leaderboardCover.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<PlayerData>> loader) {
    }
}
