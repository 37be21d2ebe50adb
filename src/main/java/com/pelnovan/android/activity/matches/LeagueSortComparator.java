/*
 * Orders League objects ascending by sort order; onCreate sorts the league list with it before
 * filling the spinner.
 */
package com.pelnovan.android.activity.matches;

import com.pelnovan.android.database.League;

import java.util.Comparator;

class LeagueSortComparator implements Comparator {
	final GameCenterActivity activity;

    LeagueSortComparator(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
	public int compare(Object lhs, Object rhs) {
		return compareLeagues((League) lhs, (League) rhs);
	}

    @SuppressWarnings("WeakerAccess")
    public int compareLeagues(League leagueA, League leagueB) {
        // Negative when A's order is smaller, so A comes first: orders 3 and 7 give -4.
        return leagueA.getSortOrder() - leagueB.getSortOrder();
    }
}
