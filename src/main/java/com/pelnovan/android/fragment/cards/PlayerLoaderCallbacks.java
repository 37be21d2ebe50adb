/*
 * Loads a player record for the id passed under "PlayerId" in the loader arguments. It hands the
 * result to the owning fragment, first through setCard and then through onPlayerLoaded with the
 * wrapped player.
 */
package com.pelnovan.android.fragment.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.OwnedPlayer;
import com.pelnovan.android.loader.PlayerInfoLoader2;

class PlayerLoaderCallbacks implements LoaderCallbacks<OwnedPlayer> {
    final BasePlayerFragment owner;

    PlayerLoaderCallbacks(BasePlayerFragment owner2) {
        super();
        owner = owner2;
    }

    @Override
    public void onLoaderReset(Loader<OwnedPlayer> loader) {
    }

    @Override
    public Loader<OwnedPlayer> onCreateLoader(int id, Bundle args) {
        // args must be non-null and contain "PlayerId", or no usable id reaches the loader.
        String playerId = args.getString("PlayerId");
        return new PlayerInfoLoader2(owner.getActivity(), playerId);
    }

    @Override
    public void onLoadFinished(Loader<OwnedPlayer> loader, OwnedPlayer card) {
        owner.setCard(card);
        owner.onPlayerLoaded(card.getPlayer());
    }
}
