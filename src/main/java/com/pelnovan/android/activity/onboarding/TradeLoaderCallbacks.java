/*
 * Loads the trade partner's cards. It records their player IDs, and each ID's count, in the
 * activity.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.loader.FanCardsLoader;

import java.util.HashSet;
import java.util.List;

/**
 * Loader callbacks that collect the player IDs and counts of the loaded
 * cards.
 */
class TradeLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {
    final Onboarding2015TradeActivity activity;

    /**
     * Create callbacks for the activity.
     */
    TradeLoaderCallbacks(Onboarding2015TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
        // The loader is built for the activity's partnerId as it stands when the loader is
        // created.
        return new FanCardsLoader(activity.partnerId);
    }

    @Override
    public void onLoadFinished(Loader<List<CardInfo>> loader,
                               List<CardInfo> data) {
        // selectedCards is replaced on every load, but selectionCounts is only added to, so counts
        // from an earlier load stay for IDs missing from the new data.
        activity.selectedCards = new HashSet<String>();
        for (CardInfo cardInfo : data) {
            activity.selectedCards.add(cardInfo.getPlayer().getPlayerId());
            // When several cards share a player ID, the last card's count wins.
            activity.selectionCounts.put(cardInfo.getPlayer().getPlayerId(), cardInfo.getCount());
        }
    }

    @Override
    public void onLoaderReset(Loader<List<CardInfo>> loader) {
        // Resets are not handled
    }
}
