package com.pelnovan.android.util.json;

import com.pelnovan.android.database.LeaderboardRow;

import java.util.Comparator;

/**
 * Comparator used to sort leaderboard rows in proper order:
 * 1. Period Sort Order
 * 2. Page Sort Order
 * 3. User Standing
 *
 */
final class LeaderboardRowComparator implements Comparator
                                                    {
		@Override
		public int compare(Object o1, Object o2) {
			// Rows of any other type throw ClassCastException here.
			return this.compareRows((LeaderboardRow)o1, (LeaderboardRow)o2);
        }

		public int compareRows(LeaderboardRow row1, LeaderboardRow row2) {
			// First sort by period_sort_order in ascending order
            if (row1.periodSortOrder != row2.periodSortOrder) {
                    // Subtraction gives ascending order and fits in an int only while the sort
                    // orders stay small; values far apart, such as near Integer.MIN_VALUE and
                    // MAX_VALUE, could overflow and flip the sign.
                    return row1.periodSortOrder - row2.periodSortOrder;
            }
            
            // Then sort by page_sort_order in ascending order
            if (row1.pageSortOrder != row2.pageSortOrder) {
                    return row1.pageSortOrder - row2.pageSortOrder;
            }
            
            // Finally, sort by standing in ascending order
                    return row1.standing - row2.standing;
        }
}
