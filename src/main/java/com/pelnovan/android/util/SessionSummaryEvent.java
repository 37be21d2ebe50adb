/*
 * Accumulates per-session counters and flags in package-visible fields and reports them together
 * as one Localytics event. Callers update the fields over the session and then call sendEvent.
 * sendEvent copies all fourteen values into a string map keyed by display names, converting ints
 * with Integer.toString and booleans with AnalyticsTracker.toYesNo. It resets nothing, so a later
 * call resends the accumulated totals unless the caller clears them first.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

class SessionSummaryEvent
{
	private final String eventName;
	
	/**
	 * These are the attribute names used as map keys. All fourteen are distinct, so no value
	 * overwrites another in sendEvent.
	 */
	private final String dayStreakKey;
	private final String packsPurchasedKey;
	private final String coinsPurchasedKey;
	private final String coinsAcquiredKey;
	private final String tapjoyOffersStartedKey;
	private final String contestsPlayingKey;
	private final String contestPrizesWonKey;
	private final String contestsPlayedKey;
	private final String tradesMadeKey;
	private final String awardsViewedKey;
	private final String cardsViewedKey;
	private final String cardsViewedCountKey;
	private final String tradesViewedKey;
	private final String newsReadKey;
	
	
	/*
	 * Parameters
	 */
	
	int dayStreak; 
	int packsPurchased;
	int coinsPurchased;
	int coinsAcquired;
	int tapjoyOffersStarted;
	int contestsPlaying;
	int contestPrizesWon;
	int contestsPlayed;
	int tradesMade;
	boolean awardsViewed;
	/**
	 * cardsViewed is a yes/no flag and cardsViewedCount holds the number; each is sent as its own
	 * attribute.
	 */
	boolean cardsViewed;
	int cardsViewedCount;
	boolean tradesViewed;
	int newsRead;
	
	
	final AnalyticsTracker owner;
	
	SessionSummaryEvent(AnalyticsTracker owner) {
		this.owner = owner;
		
		eventName = "Session Summary";
		
		dayStreakKey = "Day Streak";
		packsPurchasedKey = "Packs Purchased";
		coinsPurchasedKey = "Coins Purchased";
		coinsAcquiredKey = "Coins Acquired";
		tapjoyOffersStartedKey = "Tapjoy Offers Started";
		contestsPlayingKey = "Contests Playing";
		contestPrizesWonKey = "Contest Prizes Won";
		contestsPlayedKey = "Contests Played";
		tradesMadeKey = "Trades Made";
		awardsViewedKey = "Awards Viewed";
		cardsViewedKey = "Cards Viewed";
		cardsViewedCountKey = "Cards Viewed Count";
		tradesViewedKey = "Trades Viewed";
		newsReadKey = "News Read";
		
		// All counters start at zero and all flags at false, so an untouched session reports "0"
		// for every count.
		dayStreak = 0; 
		packsPurchased = 0;
		coinsPurchased = 0;
		coinsAcquired = 0;
		tapjoyOffersStarted = 0;
		contestsPlaying = 0;
		contestPrizesWon = 0;
		contestsPlayed = 0;
		tradesMade = 0;
		awardsViewed = false;
		cardsViewed = false;
		cardsViewedCount = 0;
		tradesViewed = false;
		newsRead = 0;
	}

	final void sendEvent() {
		// A fresh map is built on each call, so a send reflects the field values at that moment
		// and leaves the fields as they were.
		Map<String, String> eventAttrs = new HashMap<String, String>();
		
		eventAttrs.put(this.dayStreakKey, Integer.toString(this.dayStreak));
		
		eventAttrs.put(this.packsPurchasedKey, Integer.toString(this.packsPurchased));
		
		eventAttrs.put(this.coinsPurchasedKey, Integer.toString(this.coinsPurchased));
		
		eventAttrs.put(this.coinsAcquiredKey, Integer.toString(this.coinsAcquired));
		
		eventAttrs.put(this.tapjoyOffersStartedKey, Integer.toString(this.tapjoyOffersStarted));
		
		eventAttrs.put(this.contestsPlayingKey, Integer.toString(this.contestsPlaying));
		
		eventAttrs.put(this.contestPrizesWonKey, Integer.toString(this.contestPrizesWon));
		
		eventAttrs.put(this.contestsPlayedKey, Integer.toString(this.contestsPlayed));
		
		eventAttrs.put(this.tradesMadeKey, Integer.toString(this.tradesMade));
		
		eventAttrs.put(this.awardsViewedKey, AnalyticsTracker.toYesNo(this.awardsViewed));
		
		eventAttrs.put(this.cardsViewedKey, AnalyticsTracker.toYesNo(this.cardsViewed));
		
		eventAttrs.put(this.cardsViewedCountKey, Integer.toString(this.cardsViewedCount));
		
		eventAttrs.put(this.tradesViewedKey, AnalyticsTracker.toYesNo(this.tradesViewed));
		
		eventAttrs.put(this.newsReadKey, Integer.toString(this.newsRead));
		
		Localytics.tagEvent(this.eventName, eventAttrs);
	}
	
}
