/*
 * Sends a Localytics event of five attributes: the card name, three yes/no flags and a completion
 * status string. After each send, only the completion pair is reset, to false and "N/A". Card
 * name, opened-from-card and the viewed flag carry over to the next send.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

/**
 * An event describing the user's progress in Smuggler's Den.
 */
class SmugglersDenEvent
{
	private final String eventName;
	private final String cardNameKey;
	private final String openedFromCardKey;
	private final String completedSmuggleKey;
	private final String completionStatusKey;
	private final String viewedDenKey;
	
	/*
	 * Parameters
	 */
	String cardName;
	boolean openedFromCard;
	boolean completedSmuggle;
	String completionStatus;
	boolean viewedDen;
	
	final AnalyticsTracker owner;
	
	SmugglersDenEvent(AnalyticsTracker owner) {
		this.owner = owner;
		
		eventName = "Smugglers Den Viewed";
		cardNameKey = "Card Name";
		openedFromCardKey = "Opened From Card";
		completedSmuggleKey = "Completed Smuggle";
		completionStatusKey = "Completion Status";
		viewedDenKey = "Viewed Smugglers Den";
		
		cardName = "";
		openedFromCard = false;
		completedSmuggle = false;
		// "N/A" is the status whenever no completion has been set, both at construction and after
		// each send.
		completionStatus = "N/A";
		viewedDen = false;
	}

	final void sendEvent() {
		Map<String, String> eventAttrs = new HashMap<String, String>();
		
		eventAttrs.put(this.cardNameKey, this.cardName);
		
		eventAttrs.put(this.openedFromCardKey, AnalyticsTracker.toYesNo(this.openedFromCard));
		
		eventAttrs.put(this.completedSmuggleKey, AnalyticsTracker.toYesNo(this.completedSmuggle));
		
		eventAttrs.put(this.completionStatusKey, this.completionStatus);
		
		eventAttrs.put(this.viewedDenKey, AnalyticsTracker.toYesNo(this.viewedDen));
		
		Localytics.tagEvent(this.eventName, eventAttrs);
		
		completedSmuggle = false;
		completionStatus = "N/A";
	}
}
