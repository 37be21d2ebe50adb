/*
 * Holds the attributes of one search and sends them as a Localytics event at most once per pending
 * flag. After sending, the search term and results-selected values are cleared, while source and
 * sort order carry over to the next search.
 */
package com.pelnovan.android.util;

import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

class SearchEvent
{
	private final String eventName;
	private final String sourceKey;
	private final String searchTermKey;
	private final String resultsSelectedKey;
	private final String sortByKey;
	
	/*
	 * Parameters
	 */
	String source;
	String searchTerm;
	boolean resultsSelected;
	String sortBy;
	boolean pending;
	
	final AnalyticsTracker owner;
	
	SearchEvent(AnalyticsTracker owner) {
		this.owner = owner;
		
		eventName = "Search Performed";
		sourceKey = "Source";
		searchTermKey = "Search Term";
		resultsSelectedKey = "Results Selected";
		sortByKey = "Sort By";

		source = "";
		searchTerm = "";
		resultsSelected = false;
		sortBy = "";
		// Starts pending, so the first sendEvent sends. Later calls do nothing until a caller sets
		// pending back to true.
		pending = true;
	}

	final void sendEvent() {
		// Only sends while pending, then resets the per-search values.
		if(pending) {
			Map<String, String> eventAttrs = new HashMap<String, String>();
    		
    		eventAttrs.put(this.sourceKey, this.source);
    		
    		eventAttrs.put(this.searchTermKey, this.searchTerm);
    		
    		eventAttrs.put(this.resultsSelectedKey, AnalyticsTracker.toYesNo(this.resultsSelected));
    		
    		eventAttrs.put(this.sortByKey, this.sortBy);
    		
    		Localytics.tagEvent(this.eventName, eventAttrs);
    		
    		pending = false;
    		resultsSelected = false;
    		searchTerm = "";
		}
	}
}
