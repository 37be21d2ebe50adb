package com.pelnovan.android.activity.trades;

import com.pelnovan.android.database.TradePartner;

import java.util.ArrayList;

/**
 * Callbacks a trade-building screen exposes so its card lists, partners and subtitle can be
 * updated.
 */
public interface TradeBuildView {

	// Set subtitle.
	void setSubtitle(CharSequence subtitle);

	void setSelectedCards(ArrayList<String> selectedCards);

	/**
	 * maxCount caps how many of each card may be chosen.
	 */
	void setCardsWithCount(ArrayList<String> cards, int maxCount);

	// Display trade partners.
	void setTradePartners(ArrayList<TradePartner> tradePartners);

	// Set cards that user is offering.
	void setOfferedCards(ArrayList<String> selectionCards);

	// Set cards that user is requesting.
	void setRequestedCards(ArrayList<String> selectionCards);

	void showFanProfile(String fanId);
}
