/*
 * Holds one "Contest Viewed" event made of twelve attributes and sends them through Localytics.
 * AnalyticsTracker fills the contest details when a contest is viewed, adds deck information and
 * play counts while the event is pending, and calls send on flush.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;

class ContestTracker
{
	final AnalyticsTracker tracker;

	private final String eventName = "Contest Viewed";

	// Contest joined
	private final String joinedKey = "Contest Joined";
	boolean joined = false;
	
	// Cards in play
	private final String cardsPlayedKey = "Cards Played";
	boolean cardsPlayed = false;
	
	// In progress
	private final String inProgressKey = "In Progress";
	boolean inProgress = false;
	
	// Entries
	private final String entriesKey = "Entries";
	int entries = 0;
	
	// Games
	private final String gamesKey = "Number of Games";
	int games = 0;
	
	// Days
	private final String daysKey = "Number of Days";
	int days = 0;
	
	// Top prize
	private final String topPrizeKey = "Top Prize";
	String topPrize = "";
	
	// Contest name
	private final String contestNameKey = "Contest Name";
	String contestName = "";
	
	// Contest ID
	private final String contestIdKey = "Contest ID";
	String contestId = "";
	
	// Boost
	private final String boostKey = "Boost";
	int boost = 0;
	
	// Duplicates
	private final String duplicatesKey = "Duplicates";
	boolean duplicates = false;

	// Plays
	private final String playsKey = "Plays";
	/**
	 * Running total added to by AnalyticsTracker.addContestPlays rather than overwritten.
	 */
	int plays = 0;
	
	ContestTracker(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}

	/**
	 * Booleans go out as "Yes" or "No" and numbers as decimal strings; every key is sent even if
	 * only trackContestViewed ran.
	 */
	final void send()
	{
		// Create attribute map
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(joinedKey, AnalyticsTracker.toYesNo(joined));
		map.put(cardsPlayedKey, AnalyticsTracker.toYesNo(cardsPlayed));
		map.put(inProgressKey, AnalyticsTracker.toYesNo(inProgress));
		map.put(entriesKey, Integer.toString(entries));
		map.put(gamesKey, Integer.toString(games));
		map.put(daysKey, Integer.toString(days));
		map.put(topPrizeKey, topPrize);
		map.put(contestNameKey, contestName);
		map.put(contestIdKey, contestId);
		map.put(boostKey, Integer.toString(boost));
		map.put(duplicatesKey, AnalyticsTracker.toYesNo(duplicates));
		map.put(playsKey, Integer.toString(plays));
		
		// Send event
		Localytics.tagEvent(eventName, map);
	}
}
