/*
 * Orders TradeSummary objects by getCreatedTime for PendingTradesPagerAdapter.sortTrades, with the
 * sign of each result set by the SortDirection fixed at construction.
 */
package com.pelnovan.android.adapter.trades;

import com.pelnovan.android.fragment.trades.TradeSummary;

import java.util.Comparator;

/**
 * Compares the times the trades were last modified, which TradesFragment keeps as createdTime.
 */
class LastModifiedComparator implements Comparator {

	final PendingTradesPagerAdapter adapter;
	final PendingTradesPagerAdapter.SortDirection direction;

	LastModifiedComparator(PendingTradesPagerAdapter adapter, PendingTradesPagerAdapter.SortDirection sortDirection) {
		this.adapter = adapter;
		this.direction = sortDirection;
	}

	public int compare(Object o, Object p1) {
		return compareByLastModified((TradeSummary) o, (TradeSummary) p1);
	}

	public int compareByLastModified(TradeSummary tradeA, TradeSummary tradeB) {
		long timestampA = tradeA.getCreatedTime();
		long timestampB = tradeB.getCreatedTime();

		// Comparing rather than subtracting keeps the result at -1, 0 or 1 whatever the gap
		// between the two longs.
		int retval = 0;
		if (timestampA < timestampB) {
			retval = -1;
		} else if (timestampA > timestampB) {
			retval = 1;
		}

		// ASCENDING negates the result: for times 100 and 200 this returns 1, so 200 sorts first.
		return direction == PendingTradesPagerAdapter.SortDirection.ASCENDING ? -retval : retval;
	}
}
