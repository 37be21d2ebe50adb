package com.pelnovan.android.fragment.trades;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Populates the fragment with this fan's cards
 *
 */
class GiveCardsLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks<List<CardInfo>>
{

	final GiveTradeFragment fragment;

	GiveCardsLoaderCallbacks(GiveTradeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public android.support.v4.content.Loader<List<CardInfo>> onCreateLoader(int id, Bundle args)
	{

		return new FanCardsLoader(UserSession.getInstance().getFanId());

	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<List<CardInfo>> loader, List<CardInfo> data)
	{
		// Runs on a finished load. The sum adds each card's copy count; for example, 3 cards with
		// counts 2, 1 and 4 give 7.
		fragment.progressBar.setVisibility(View.GONE);

		// The CardAdapter takes playerData, so have to dig it out
		ArrayList<PlayerData> cards = new ArrayList<PlayerData>();

		int sum = 0;

		// Populate the card list and count
		for (CardInfo cardInfo: data)
		{
			cards.add(cardInfo.getPlayer());
			sum += cardInfo.getCount();
		}

		fragment.tradeCardCount = sum;

		fragment.adapter.setCards((List) cards);

		// Used by the filter
		fragment.adapter.setTradeInfos(new ArrayList<CardInfo>(data));		

		if ( ! TextUtils.isEmpty( fragment.otherFanName  ) )
		{
			fragment.adapter.deselectFilter(R.string.card_filter_item_cards_they_need);
		}


		// Restore the previous selection
		fragment.refreshCards(fragment.myPlayersToInclude);

		fragment.fillPlaceholders();

		// refresh to show the selection and placeholders
		fragment.adapter.notifyDataSetChanged();

	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<CardInfo>> loader)
	{

	}

}
