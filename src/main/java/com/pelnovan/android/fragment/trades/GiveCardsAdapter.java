/*
 * Trade card adapter for the give side. It binds each grid card by taking the PlayerData at its
 * position and binding by that player's id.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.database.PlayerData;

import java.util.ArrayList;

class GiveCardsAdapter extends TradeCardAdapter
{
	final GiveTradeFragment owner;
	
	GiveCardsAdapter(GiveTradeFragment owner, Context context,
			CardSelection filterCallback2, ArrayList cardTradeItems,
			ArrayList trades, ArrayList playerIdsInTrade)
	{
		super(owner, context, filterCallback2, cardTradeItems, trades, playerIdsInTrade);

		this.owner = owner;
	}



	@Override
	public void bindCardAt(CardFlipper view, int index)
	{
		// The cast relies on the items being PlayerData, as GiveCardsLoaderCallbacks puts them
		// through setCards.
		PlayerData vo = (PlayerData) getItem(index);
		
		bindCard(view, vo.getPlayerId());
	}

}
