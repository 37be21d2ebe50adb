/*
 * Orders TradeSummary objects by getTimestamp for PendingTradesPagerAdapter.sortTrades, flipping
 * the sign according to the SortDirection given at construction.
 */
package com.pelnovan.android.adapter.trades;

import com.pelnovan.android.fragment.trades.TradeSummary;

import java.util.Comparator;

class NewestComparator implements Comparator {

	final PendingTradesPagerAdapter adapter;
	final PendingTradesPagerAdapter.SortDirection direction;

	NewestComparator(PendingTradesPagerAdapter adapter, PendingTradesPagerAdapter.SortDirection sortDirection) {
		this.adapter = adapter;
		this.direction = sortDirection;
	}

	public int compare(Object o, Object p1) {
		return compareByNewest((TradeSummary) o, (TradeSummary) p1);
	}

	public int compareByNewest(TradeSummary tradeA, TradeSummary tradeB) {
		long timestampA = tradeA.getTimestamp();
		long timestampB = tradeB.getTimestamp();

		// Equal timestamps give 0, so the stable Collections.sort keeps their existing order.
		int retval = 0;
		if (timestampA < timestampB) {
			retval = -1;
		} else if (timestampA > timestampB) {
			retval = 1;
		}

		// ASCENDING negates: timestamps 5 and 9 yield 1, putting 9 ahead of 5.
		return direction == PendingTradesPagerAdapter.SortDirection.ASCENDING ? -retval : retval;
	}
}
