/*
 * Loads the signed-in fan's cards and records in BuildTradeActivity which player ids the fan owns
 * and how many of each.
 */
package com.pelnovan.android.activity.trades;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.android.util.UserSession;

import java.util.HashSet;
import java.util.List;

class CollectionCountLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {
    final BuildTradeActivity activity;

    CollectionCountLoaderCallbacks(BuildTradeActivity buildTradeActivity) {
        activity=buildTradeActivity;
    }


    @Override
    public Loader<List<CardInfo>> onCreateLoader(int i, Bundle bundle) {
        // The loader is keyed to the fan id held by UserSession when the loader is created.
        return new FanCardsLoader(UserSession.getInstance().getFanId());
    }

    @Override
    public void onLoadFinished(Loader<List<CardInfo>> listLoader, List<CardInfo> cardInfos) {
        // The set is replaced on each result, so ids from an earlier load do not linger;
        // selectionCounts is not cleared, so counts for ids absent from the new list stay.
        activity.selectedCards = new HashSet<String>();
        for (CardInfo info : cardInfos) {
            activity.selectedCards.add(info.getPlayer().getPlayerId());
            // Each card overwrites the count for its player id, so with duplicate ids the last
            // card's count wins.
            activity.selectionCounts.put(info.getPlayer().getPlayerId(),
                    info.getCount());
        }
    }

    @Override
    public void onLoaderReset(Loader<List<CardInfo>> listLoader) {
    }
}
