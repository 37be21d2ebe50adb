/*
 * Orders TradeSummary objects by the natural String order of getStatus, with the sign chosen by
 * the SortDirection given at construction.
 */
package com.pelnovan.android.adapter.trades;

import com.pelnovan.android.fragment.trades.TradeSummary;

import java.util.Comparator;

class StatusComparator implements Comparator
{
    final PendingTradesPagerAdapter adapter;
    
    final PendingTradesPagerAdapter.SortDirection direction;

    StatusComparator(PendingTradesPagerAdapter s1, PendingTradesPagerAdapter.SortDirection s2)
    {
        adapter = s1;
        direction = s2;
    }

    public int compare(Object s1, Object s2)
    {
        return compareByStatus((TradeSummary)s1, (TradeSummary)s2);
    }

    public int compareByStatus(TradeSummary s1, TradeSummary s2)
    {
        // Statuses are compared as strings, so the order is alphabetical and case-sensitive.
        int retval = s1.getStatus().compareTo(s2.getStatus());
        // Unlike the time comparators, here ASCENDING keeps the compareTo sign and DESCENDING
        // negates it: "A" versus "B" gives a negative value when ascending.
        return direction != PendingTradesPagerAdapter.SortDirection.ASCENDING ? -retval : retval;
    }
}
