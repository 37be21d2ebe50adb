/*
 * Holds five flags saying which card screens were opened and sends them as one "Cards Viewed"
 * event with a "Yes" or "No" value each. The AnalyticsTracker card-view methods only ever set
 * these flags to true, so the event reports every screen seen since the tracker was created, and
 * flushCardsViewedTracker calls send.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class CardsViewedTracker
{
	final AnalyticsTracker tracker;

	private final String eventName = "Cards Viewed";

	// User cards
	private final String userCardsKey = "User Cards Viewed";
	boolean userCardsViewed = false;
	
	// All cards
	private final String allCardsKey = "All Cards Viewed";
	boolean allCardsViewed = false;
	
	// Locked cards
	private final String lockedCardsKey = "Locked Cards Viewed";
	boolean lockedCardsViewed = false;
	
	// Checklist
	private final String checklistCardsKey = "Checklist Cards Viewed";
	boolean checklistCardsViewed = false;
	
	// Smugglers den
	private final String smugglersDenKey = "Smugglers Den Viewed";
	boolean smugglersDenViewed = false;
	
	CardsViewedTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}
	
	/**
	 * Always sends all five keys, including the ones never set, which go out as "No".
	 */
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(userCardsKey, AnalyticsTracker.toYesNo(userCardsViewed));
		map.put(allCardsKey, AnalyticsTracker.toYesNo(allCardsViewed));
		map.put(lockedCardsKey, AnalyticsTracker.toYesNo(lockedCardsViewed));
		map.put(checklistCardsKey, AnalyticsTracker.toYesNo(checklistCardsViewed));
		map.put(smugglersDenKey, AnalyticsTracker.toYesNo(smugglersDenViewed));
		
		// Send event
		Localytics.tagEvent(eventName, map);
	}
}
