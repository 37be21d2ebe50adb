/*
 * Loads the signed-in user's fan cards, hands them to the card adapter as player counts, and
 * indexes them by player id in the fragment. It then restarts the player-card load. Because
 * initCardsLoader is called only after the map is filled, getOwnedCount has the owned counts
 * before the store is built.
 */
package com.pelnovan.android.fragment.melderstore;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.pelnovan.android.activity.melderstore.MelderStoreActivity;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

import java.util.List;

/** Call back for loading the fan cards and count */
class FanCardsLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {
    final MelderStoreFragment fragment;

    FanCardsLoaderCallbacks(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public android.support.v4.content.Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
        // The loader is tied to the session's user id as it stands when the loader is created.
        return new FanCardsLoader(UserSession.getInstance().getUserId());
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<CardInfo>> loader, List<CardInfo> cards) {

        Logger.log(MelderStoreActivity.class, "fan card count: " + cards.size()); //$NON-NLS-1$

        // Hand the fan cards to the card adapter
        fragment.getCardAdapter().setPlayerCounts(cards);
        // The map is cleared before refilling, so a reload drops players no longer owned. When two
        // cards share a player id, the later one wins.
        fragment.fanCardsByPlayerId.clear();
        for (CardInfo aCard : cards) {
            fragment.fanCardsByPlayerId.put(aCard.getPlayer().getPlayerId(), aCard);
        }

        fragment.initCardsLoader();

    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<List<CardInfo>> arg0) {
    }
}
