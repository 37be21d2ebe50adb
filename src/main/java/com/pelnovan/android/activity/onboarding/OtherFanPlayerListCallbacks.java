/*
 * Fills the other fan's trade screen from the loaded card list and records that fan's player ids
 * with the onboarding activity. The adapter gets the players and a copy of the cards, and the
 * filters are set. The included cards and placeholders are then drawn before the activity is given
 * the ids and collects titles.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class OtherFanPlayerListCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {

   final OtherFanOnboardingFragment owner;

   OtherFanPlayerListCallbacks(OtherFanOnboardingFragment owner) {
      this.owner = owner;
   }

   @Override
   public Loader<List<CardInfo>> onCreateLoader(int i, Bundle bundle) {
      return new FanCardsLoader(owner.otherFanName);
   }

   @Override
   public void onLoadFinished(Loader<List<CardInfo>> listLoader, List<CardInfo> cardInfoList) {
      // set players adapter

      ArrayList<PlayerData> players = new ArrayList<PlayerData>();
      // One player per card, keeping order and duplicates; a second loop below collects the same
      // ids into a set.
      for (CardInfo card : cardInfoList) {
         players.add(card.getPlayer());
      }

      owner.progressBar.setVisibility(View.GONE);
      owner.adapter.setCards(players);

      // set cards adapter
      owner.adapter.setTradeInfos(new ArrayList<CardInfo>(cardInfoList));
      owner.adapter.selectFilter(R.string.card_filter_item_cards_they_need);
      // The cards-I-need filter is turned off only when the other fan has a name.
      if (!TextUtils.isEmpty(owner.otherFanName)) {
         owner.adapter.deselectFilter(R.string.card_filter_item_cards_i_need);
      }
      owner.adapter.notifyDataSetInvalidated();


      // Draws the cards from otherPlayersToInclude, which newInstance starts as an empty list.
      owner.refreshCards(owner.otherPlayersToInclude);
      owner.fillPlaceholders();

      // store into tutorial
      HashSet<String> pids = new HashSet<String>();
      // The set drops repeated ids, e.g. cards for p1, p1 and p2 give {p1, p2}.
      for (CardInfo ci : cardInfoList) {
         pids.add(ci.getPlayer().getPlayerId());
      }
      ((Onboarding2015TradeActivity) owner.getActivity()).setLockedCards(pids);

      ((Onboarding2015TradeActivity) owner.getActivity()).collectTitles();
   }

   @Override
   public void onLoaderReset(Loader<List<CardInfo>> listLoader) {
      // do nothing
   }
}
