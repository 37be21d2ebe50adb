/*
 * Loads the named fan's card list for the onboarding trade screen and feeds it into the fragment's
 * adapter. It then applies filters, the fragment's own included players and placeholders before
 * one data-change notice.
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
import java.util.List;

class PlayerListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>> {
    final MyFanOnboardingFragment fragment;

    PlayerListLoaderCallbacks(MyFanOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
        return new FanCardsLoader(fragment.fanName);
    }

    @Override
    public void onLoadFinished(Loader<List<CardInfo>> loader, List<CardInfo> result) {

        fragment.progressBar.setVisibility(View.GONE);

        // Each info adds one player and its count to the total; infos with counts 2 and 3 give a
        // trade card count of 5.
        ArrayList<PlayerData> players = new ArrayList<>();
        int total = 0;
        for (CardInfo cardInfo : result) {
            players.add(cardInfo.getPlayer());
            total += cardInfo.getCount();
        }
        fragment.tradeCardCount = total;
        fragment.adapter.setCards((List) players);
        fragment.adapter.setTradeInfos(new ArrayList<CardInfo>(result));
        fragment.adapter.selectFilter(R.string.card_filter_item_cards_i_need);
        // The partner filter is deselected (unlocked) only when a partner name is present.
        if (!TextUtils.isEmpty(fragment.otherFanName)) {
            fragment.adapter.deselectFilter(R.string.card_filter_item_cards_they_need);
        }

        // The adapter must already hold the new cards and filters before the selection is
        // refreshed and placeholders are added. The change notice comes last, so the list redraws
        // with all of it.
        fragment.refreshCards(fragment.myPlayersToInclude);

        fragment.fillPlaceholders();
        fragment.adapter.notifyDataSetChanged();

        ((Onboarding2015TradeActivity) fragment.getActivity()).getTradeType();
    }

    @Override
    public void onLoaderReset(Loader<List<CardInfo>> loader) {
    }
}
