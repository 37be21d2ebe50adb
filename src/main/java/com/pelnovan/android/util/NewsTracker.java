/*
 * Counts news reading and commenting and sends the counts as one "News Read" event with five
 * numeric attributes. AnalyticsTracker increments these counters from its read and comment methods
 * and calls send when the news tracker is flushed.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class NewsTracker
{
	final AnalyticsTracker tracker;

	private final String eventName = "News Read";
	
	// All news
	private final String allNewsKey = "All News Read";
	/**
	 * Raised alongside each article, mission and tip counter, so it equals their sum; comments are
	 * not part of it.
	 */
	int allNewsRead = 0;
	
	// Articles
	private final String articlesKey = "Articles Read";
	int articlesRead = 0;
	
	// Missions
	private final String missionsKey = "Missions Read";
	int missionsRead = 0;
	
	// Tips
	private final String tipsKey = "Tips Read";
	int tipsRead = 0;
	
	// Comments added
	private final String commentsKey = "Comments Added";
	int commentsAdded = 0;
	
	NewsTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}
	
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(allNewsKey, Integer.toString(allNewsRead));
		map.put(articlesKey, Integer.toString(articlesRead));
		map.put(missionsKey, Integer.toString(missionsRead));
		map.put(tipsKey, Integer.toString(tipsRead));
		map.put(commentsKey, Integer.toString(commentsAdded));
		
		// Send event
		Localytics.tagEvent(eventName, map);
	}
}
