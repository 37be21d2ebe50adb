/*
 * Loads the player card list for GetTradeFragment and puts it into the fragment's card adapter.
 * After each load the progress bar is hidden and placeholders are filled. Cards are refreshed with
 * the other players to include on the first load, and after that only when needsRefresh says so.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.CardListLoader;

import java.util.List;

class PlayerListLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks<List<PlayerData>> {
  final GetTradeFragment fragment;
  boolean initialLoad;

  PlayerListLoaderCallbacks(GetTradeFragment fragment) {
    this.fragment = fragment;
    // Starts true so the first finished load always refreshes cards, whatever needsRefresh
    // says.
    this.initialLoad = true;
  }

  @Override
  public android.support.v4.content.Loader<List<PlayerData>> onCreateLoader(int id, Bundle args) {
    return new CardListLoader(fragment.getActivity(), null, true);
  }

  @Override
  public void onLoadFinished(
      android.support.v4.content.Loader<List<PlayerData>> playerLoader, List<PlayerData> players) {
    fragment.progressBar.setVisibility(View.GONE);
    fragment.adapter.setCards(players);

    if (initialLoad || fragment.needsRefresh(fragment.otherPlayersToInclude)) {
      fragment.refreshCards(fragment.otherPlayersToInclude);
      // Cleared only after the first refresh, so every later load is gated by needsRefresh.
      initialLoad = false;
    }

    fragment.fillPlaceholders();
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader<List<PlayerData>> playerLoader) {
  }
}
