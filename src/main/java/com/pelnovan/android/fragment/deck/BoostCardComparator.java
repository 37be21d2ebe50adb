/*
 * Sorts PlayerData cards by boost, highest first, and breaks ties by season points, highest first;
 * equal on both gives 0. compare casts its raw arguments, so any non-PlayerData element throws
 * ClassCastException.
 */
package com.pelnovan.android.fragment.deck;

import com.pelnovan.android.database.PlayerData;

import java.util.Comparator;

class BoostCardComparator implements Comparator {

	final DeckFragment fragment;

	BoostCardComparator(DeckFragment f) {
		fragment = f;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareCards((PlayerData) o1, (PlayerData) o2);
	}

	public int compareCards(PlayerData c1, PlayerData c2) {
		int result;
		float boost1 = c1.getBoost();
		float boost2 = c2.getBoost();
		if (boost1 > boost2) {
			result = -1;
		} else {
			if (boost2 > boost1) {
				result = 1;
			} else {
				// Example: two cards both at boost 2.0 with 30 and 45 season points give 1, so the
				// 45-point card sorts first.
				int sp1 = c1.getSeasonPoints();
				int sp2 = c2.getSeasonPoints();

				if (sp1 > sp2) {
					result = -1;
				} else if (sp2 > sp1) {
					result = 1;
				} else {
					result = 0;
				}
			}
		}

		return result;

	}

}
