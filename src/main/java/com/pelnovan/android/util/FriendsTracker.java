/*
 * Records which social actions happened on the friends screen and sends them as a "Friends Viewed"
 * event with six "Yes"/"No" attributes. AnalyticsTracker sets these flags, including tradeOffered
 * when a deck trade is saved, and calls send when the friends tracker is flushed.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class FriendsTracker
{
	final AnalyticsTracker tracker;

	private final String eventName = "Friends Viewed";
	
	// Profile viewed
	private final String profileViewedKey = "Profile Viewed";
	boolean profileViewed = false;
	
	// Trade offered
	private final String tradeOfferedKey = "Trade Offered";
	boolean tradeOffered = false;
	
	// Friend added
	private final String friendAddedKey = "Friend Added";
	boolean friendAdded = false;

	// Friend removed
	private final String friendRemovedKey = "Friend Removed";
	boolean friendRemoved = false;
	
	// Fan reported
	private final String fanReportedKey = "Fan Reported";
	boolean fanReported = false;
	
	// Ignore trade offers
	private final String ignoreTradeOffersKey = "Ignore Trade Offers";
	boolean ignoreTradeOffers = false;
	
	FriendsTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}
	
	/**
	 * Every flag is sent, so actions that never happened go out as "No".
	 */
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(profileViewedKey, AnalyticsTracker.toYesNo(profileViewed));
		map.put(tradeOfferedKey, AnalyticsTracker.toYesNo(tradeOffered));
		map.put(friendAddedKey, AnalyticsTracker.toYesNo(friendAdded));
		map.put(friendRemovedKey, AnalyticsTracker.toYesNo(friendRemoved));
		map.put(fanReportedKey, AnalyticsTracker.toYesNo(fanReported));
		map.put(ignoreTradeOffersKey, AnalyticsTracker.toYesNo(ignoreTradeOffers));
		
		// Send event
		Localytics.tagEvent(eventName, map);
	}
}
