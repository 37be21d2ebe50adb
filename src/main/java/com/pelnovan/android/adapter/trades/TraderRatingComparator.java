/*
 * Orders TradeSummary objects by getTraderRating, with the SortDirection given at construction
 * deciding the sign of each result.
 */
package com.pelnovan.android.adapter.trades;

import com.pelnovan.android.fragment.trades.TradeSummary;

import java.util.Comparator;

class TraderRatingComparator implements Comparator {

	final PendingTradesPagerAdapter adapter;
	final PendingTradesPagerAdapter.SortDirection direction;

	TraderRatingComparator(PendingTradesPagerAdapter adapter, PendingTradesPagerAdapter.SortDirection sortDirection) {
		this.adapter = adapter;
		this.direction = sortDirection;
	}

	public int compare(Object o, Object p1) {
		return compareByTraderRating((TradeSummary) o, (TradeSummary) p1);
	}

	public int compareByTraderRating(TradeSummary tradeA, TradeSummary tradeB) {
		float ratingA = tradeA.getTraderRating();
		float ratingB = tradeB.getTraderRating();

		// Float comparison yields -1, 0 or 1; equal ratings give 0 and keep their existing order.
		int retval = 0;
		if (ratingA < ratingB) {
			retval = -1;
		} else if (ratingA > ratingB) {
			retval = 1;
		}

		// ASCENDING returns the plain result, so ratings 3.5 and 4.0 give -1 and 3.5 comes first;
		// DESCENDING puts 4.0 first.
		return direction == PendingTradesPagerAdapter.SortDirection.ASCENDING ? retval : -retval;
	}
}
