/*
 * Loads player data for every key of the supplied map. When the load is done, it builds an adapter
 * over the result, sets it on the owner's destiny card list and hides the progress bar. The
 * adapter keeps these callbacks so it can read the map's values for its tags.
 */
package com.pelnovan.android.fragment.cards;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.CardListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CardListLoaderCallbacks implements LoaderCallbacks<List<PlayerData>> {
    final CardDetailFragment2 owner;

    final HashMap playerMap;

    CardListLoaderCallbacks(CardDetailFragment2 owner2, HashMap playerMap2) {
        super();
        owner = owner2;
        playerMap = playerMap2;
    }

    @Override
    public void onLoaderReset(Loader<List<PlayerData>> loader) {
    }

    @Override
    public Loader<List<PlayerData>> onCreateLoader(int id, Bundle args) {
        // The map's keys become the list of ids to load; the map itself is not changed.
        return new CardListLoader(owner.getActivity(), new ArrayList<String>(playerMap.keySet()), false);
    }

    @Override
    public void onLoadFinished(Loader<List<PlayerData>> loader, List<PlayerData> cards) {
        // The same loaded list is passed both as the adapter's items and as the list it indexes
        // for tags and padding.
        owner.cardAdapter = new PlayerCardAdapter(this, owner.getActivity(), null, cards, false, cards);
        // A color-0 (fully transparent) selector removes the visible press highlight.
        owner.destinyCards.setSelector(new ColorDrawable(0));
        owner.destinyCards.setClipToPadding(false);
        owner.destinyCards.setSmoothScrollbarEnabled(false);

        owner.destinyProgressBar.setVisibility(View.GONE);
        owner.destinyCards.setAdapter(owner.cardAdapter);

    }
}
