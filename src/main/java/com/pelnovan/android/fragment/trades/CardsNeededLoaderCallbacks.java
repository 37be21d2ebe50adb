/*
 * Loads the cards another fan needs and shows them in the GetTradeFragment's card adapter. When
 * the load finishes, each card info is turned into its player for the adapter, and the full infos
 * are also kept as trade infos. The filters are set so that "cards they need" is on. The players'
 * ids are then sent to the BuildTradeActivity as locked cards, so the host must be a
 * BuildTradeActivity.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class CardsNeededLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks<List<CardInfo>> {
  final GetTradeFragment fragment;

  CardsNeededLoaderCallbacks(GetTradeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public android.support.v4.content.Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
    // Uses the fragment's otherFanName as it stands when the loader is created.
    return new FanCardsLoader(fragment.otherFanName);
  }

  @Override
  public void onLoadFinished(
      android.support.v4.content.Loader<List<CardInfo>> cardsNeededLoader,
      List<CardInfo> cardInfos) {

    // to populate player list for the adapter, need to grab players
    // from the card infos...
    ArrayList<PlayerData> players = new ArrayList<PlayerData>();
    for (CardInfo info : cardInfos) {
      players.add(info.getPlayer());
    }

    fragment.progressBar.setVisibility(View.GONE);
    fragment.adapter.setCards(players);

    // A separate copy, so the adapter's trade infos do not share the loader's list.
    fragment.adapter.setTradeInfos(new ArrayList<CardInfo>(cardInfos));
    fragment.adapter.selectFilter(R.string.card_filter_item_cards_they_need);
    if (!TextUtils.isEmpty(fragment.otherFanName)) {
      fragment.adapter.deselectFilter(R.string.card_filter_item_cards_i_need);
    }

    // Cards are refreshed and placeholders filled only after the adapter has its new cards and
    // filters, so both steps work on the loaded data.
    fragment.refreshCards(fragment.otherPlayersToInclude);
    fragment.fillPlaceholders();

    // lock the cards of the loaded players
    HashSet<String> pids = new HashSet<String>();
    // A set, so a player found on several card infos is sent once; an empty result sends an empty
    // set.
    for (CardInfo c : cardInfos) {
      pids.add(c.getPlayer().getPlayerId());
    }
    ((BuildTradeActivity) fragment.getActivity()).setLockedCards(pids);
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader<List<CardInfo>> cardInfoLoader) {
  }
}
