/*
 * Holds one "Coins Acquired" event that AnalyticsTracker.trackCoinsAcquired fills and sends in a
 * single call. Counts and price are turned into strings for the attribute map, and the price also
 * becomes the event's numeric value.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class CoinsTracker
{
	final AnalyticsTracker tracker;

	private final String eventName = "Coins Acquired";
	
	// Method
	private final String methodKey = "Method";
	String method = "";
	
	// Transaction ID
	private final String transactionIdKey = "Transaction ID";
	String transactionId = "";
	
	// Coins
	private final String coinCountKey = "Number of Coins";
	int coinCount = 0;
	
	// Prize
	private final String prizeSourceKey = "Prize Source";
	String prizeSource = "";
	
	// Price
	private final String priceKey = "Price";
	/**
	 * A double, sent as text through Double.toString and as hundredths in the event value.
	 */
	double price = 0;
	
	// Currency code
	private final String currencyCodeKey = "Currency Code";
	String currencyCode = "";
	
	CoinsTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}
	
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(methodKey, method);
		map.put(transactionIdKey, transactionId);
		map.put(coinCountKey, Integer.toString(coinCount));
		map.put(prizeSourceKey, prizeSource);
		map.put(priceKey, Double.toString(price));
		map.put(currencyCodeKey, currencyCode);
		
		// Send event
		Localytics.tagEvent(eventName, map, (long)(price * 100.0));
	}
}
