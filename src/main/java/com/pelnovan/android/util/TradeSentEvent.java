/*
 * Sends one Localytics event for a trade: its type, three card counts, and one attribute per name
 * in the cards list. Nothing is reset after sending, so card names added before one send remain
 * for the next.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class TradeSentEvent
{
	private final String eventName;
	
	private final String typeKey;
	private final String cardsRequestedKey;
	private final String cardsReceivedKey;
	private final String cardsSentKey;
	private final String cardKey;

	/* 
	 * 	Parameters
	 */
	String type;
	int cardsRequested;
	int cardsReceived;
	int cardsSent;
	ArrayList<String> cards;
	
	final AnalyticsTracker owner;
	
	TradeSentEvent(AnalyticsTracker owner) {
		this.owner = owner;
		
		eventName = "Trade Sent";
		typeKey = "Type";
		cardsRequestedKey = "Cards Requested";
		cardsReceivedKey = "Cards Received";
		cardsSentKey = "Cards Sent";
		cardKey = "Card";
		
		type = "";
		cardsRequested = 0;
		cardsReceived = 0;
		cardsSent = 0;
		cards = new ArrayList<String>();
	}

	final void sendEvent() {
		Map<String, String> eventAttrs = new HashMap<String, String>();
		
		eventAttrs.put(this.typeKey, this.type);
		
		eventAttrs.put(this.cardsRequestedKey, Integer.toString(this.cardsRequested));
		
		eventAttrs.put(this.cardsReceivedKey, Integer.toString(this.cardsReceived));
		
		eventAttrs.put(this.cardsSentKey, Integer.toString(this.cardsSent));
		
		// Card names get numbered keys starting at 1; for example, a two-name list yields "Card1"
		// and "Card2", and an empty list adds none.
		for(int i = 0 ; i < this.cards.size() ; ++i) {
			String key = this.cardKey + Integer.toString(i+1);
			String value = this.cards.get(i);
			
			eventAttrs.put(key, value);
		}
		
		Localytics.tagEvent(this.eventName, eventAttrs);
	}
}
