/*
 * Holds the state of one "Awards Viewed" Localytics event and sends it as a map of string
 * attributes. AnalyticsTracker writes the fields, which it can reach inside the package, and calls
 * send when the awards tracker is flushed.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class AwardsTracker
{
	/**
	 * Stored from the constructor; send does not read it.
	 */
	final AnalyticsTracker tracker;

	private final String eventName = "Awards Viewed";
	
	// My Awards view
	private final String myAwardsKey = "My Awards Viewed";
	boolean myAwardsViewed = false;
	
	// All awards view
	private final String allAwardsKey = "All Awards Viewed";
	boolean allAwardsViewed = false;
	
	// Award
	private final String awardKey = "Award";
	String awardName = "";
	
	// Owned award
	private final String ownedAwardKey = "Owned Award";
	boolean ownedAward = false;
	
	// Reward
	private final String rewardKey = "Reward";
	String rewardName = "";
	
	// Only sent for owned awards
	// Shared
	private final String sharedKey = "Shared";
	boolean shared = false;
	
	// Opened
	private final String openedAwardKey = "Opened Award";
	boolean openedAward = false;
	
	AwardsTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}
	
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(myAwardsKey, AnalyticsTracker.toYesNo(myAwardsViewed));
		map.put(allAwardsKey, AnalyticsTracker.toYesNo(allAwardsViewed));
		map.put(awardKey, awardName);
		map.put(ownedAwardKey, AnalyticsTracker.toYesNo(ownedAward));
		map.put(rewardKey, rewardName);
		// For an award that is not owned, the Shared and Opened Award keys are left out of the map
		// entirely instead of being sent as "No".
		if (ownedAward)
		{
			map.put(sharedKey, AnalyticsTracker.toYesNo(shared));
			map.put(openedAwardKey, AnalyticsTracker.toYesNo(openedAward));
		}
		
		// Send event
		Localytics.tagEvent(eventName, map);
	}
}
