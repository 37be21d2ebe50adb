/*
 * Collects the attributes of one pack purchase in package-visible fields and sends them as a
 * single Localytics event. Booleans go through AnalyticsTracker.toYesNo and numbers become decimal
 * strings. Callers set the fields and then call sendEvent. Nothing is reset afterwards, so a
 * second call sends the same values again.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

class PackPurchaseEvent
{
	private final String eventName;
	private final String packNameKey;
	private final String packIdKey;
	private final String quantityKey;
	private final String freeKey;
	private final String coinsKey;
	private final String numberOfCardsKey;
	private final String storeKey;
	private final String skippedKey;
	private final String cardsViewedKey;

	
	/*
	 * Parameters
	 */
	String packName;
	String packId;
	int quantity;
	boolean free;
	int coins;
	int numberOfCards;
	String store;
	boolean skipped;
	int cardsViewed;
	
	final AnalyticsTracker owner;
	
	PackPurchaseEvent(AnalyticsTracker owner) {
		this.owner = owner;
		
		eventName = "Pack Purchased";
		packNameKey = "Pack Name";
		packIdKey = "Pack ID";
		quantityKey = "Quantity";
		freeKey = "Free";
		coinsKey = "Coins";
		numberOfCardsKey = "Number of Cards";
		storeKey = "Store";
		skippedKey = "Skipped";
		cardsViewedKey = "Cards Viewed";
		
		packName = "";
		packId = "";
		// Defaults are one pack and one card viewed; everything else is empty, zero or false.
		quantity = 1;
		free = false;
		coins = 0;
		numberOfCards = 0;
		store = "";
		skipped = false;
		cardsViewed = 1;
	}

	final void sendEvent() {
		Map<String, String> eventAttrs = new HashMap<String, String>();
		
		eventAttrs.put(this.packNameKey, this.packName);
		
		eventAttrs.put(this.packIdKey, this.packId);
		
		// Every attribute value must be a string, so ints go through Integer.toString; for
		// example, quantity 3 becomes "3".
		eventAttrs.put(this.quantityKey, Integer.toString(this.quantity));
		
		eventAttrs.put(this.freeKey, AnalyticsTracker.toYesNo(this.free));
		
		eventAttrs.put(this.coinsKey, Integer.toString(this.coins));
		
		eventAttrs.put(this.numberOfCardsKey, Integer.toString(this.numberOfCards));
		
		eventAttrs.put(this.storeKey, this.store);
		
		eventAttrs.put(this.skippedKey, AnalyticsTracker.toYesNo(this.skipped));
		
		eventAttrs.put(this.cardsViewedKey, Integer.toString(this.cardsViewed));
		
		
		Localytics.tagEvent(this.eventName, eventAttrs);
	}
}
