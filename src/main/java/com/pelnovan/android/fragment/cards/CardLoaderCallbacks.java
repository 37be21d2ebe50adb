/*
 * Loads one player for one pager position. Once every position has reported, it starts the unpack
 * animation and builds the pager from the collected players. The loaded-position set and the
 * player list are passed in, so instances given the same ones count toward one total, and
 * whichever finishes last triggers setup.
 */
package com.pelnovan.android.fragment.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Player;
import com.pelnovan.android.loader.PlayerInfoLoader;

import java.util.ArrayList;
import java.util.HashSet;

class CardLoaderCallbacks implements LoaderManager.LoaderCallbacks<Player>
{
    final CardDetailFragment owner;

    final String id;
    final HashSet countHolder;
    final int position;
    final ArrayList playerHolder;

    CardLoaderCallbacks(CardDetailFragment fragment, String s, HashSet loadedPositions, int i, ArrayList players)
    {
        owner = fragment;
        id = s;
        countHolder = loadedPositions;
        position = i;
        playerHolder = players;
    }

    @Override
    public Loader<Player> onCreateLoader(int id, Bundle args)
    {
        return new PlayerInfoLoader(owner.getActivity(), CardLoaderCallbacks.this.id);
    }

    @Override
    public void onLoadFinished(Loader<Player> loader, Player cursor)
    {
        // A null result, or a repeated delivery for a position already counted, is ignored, so one
        // position can never be counted twice or rerun setup.
        if (cursor != null && !countHolder.contains(Integer.valueOf(position)))
        {
            countHolder.add(Integer.valueOf(position));
            // The list must already hold an entry at this position, because ArrayList.set does not
            // grow it.
            playerHolder.set(position, cursor);
            if (countHolder.size() == owner.playerIds.size())
            {
                owner.startUnpackAnimation();
                owner.setupPager(owner.cardPager, playerHolder, false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Player> loader) { }
}
