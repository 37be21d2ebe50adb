/*
 * Collects one fan-feed visit, made of its duration, comment count and social-action flags, and
 * sends it as a "Fan Feed Viewed" event. AnalyticsTracker sets the fields, including the start
 * time when the feed opens, and calls send when the fan-feed tracker is flushed.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class FanFeedTracker
{
	final AnalyticsTracker tracker;

	private final String eventName = "Fan Feed Viewed";
	
	// Source
	private final String sourceKey = "Source";
	String source = "";
	
	// Duration
	private final String durationKey = "Duration";
	/**
	 * Epoch milliseconds set by trackFanFeedStart; the duration itself is computed only at send
	 * time.
	 */
	long startTime = 0;
	
	// Comments
	private final String commentsKey = "Comments Added";
	/**
	 * Incremented once per comment by trackFanFeedComment.
	 */
	int comments = 0;
	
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
	
	FanFeedTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}
	
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(sourceKey, source);
		// Whole seconds between start and send, with integer division dropping any remainder; a
		// start of 10,000 ms and a send at 75,500 ms gives "65". If no start was recorded,
		// startTime stays 0 and the result is the seconds since the epoch.
		map.put(durationKey, Long.toString((System.currentTimeMillis() - startTime) / 1000L));
		map.put(commentsKey, Integer.toString(comments));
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
