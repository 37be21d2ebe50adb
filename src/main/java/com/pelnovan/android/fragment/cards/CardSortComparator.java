/*
 * Orders player cards for the adapter's date-acquired sort. The keys are acquisition timestamp,
 * then first name, then last name, then player id. Timestamps come from the adapter's playersById
 * map. Each non-zero result is negated when sortDirection is not ASCENDING.
 */
package com.pelnovan.android.fragment.cards;

import android.text.TextUtils;

import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.CardInfo;

import java.util.Comparator;

class CardSortComparator implements Comparator {
    final PlayerMiniCardAdapter owner;

    CardSortComparator(PlayerMiniCardAdapter adapter2) {
        super();
        owner = adapter2;
    }

    /**
     * Both arguments must be PlayerData, or the cast throws.
     */
    public int compare(Object first, Object second) {
        return compareCards((PlayerData)first, (PlayerData)second);
    }

    public int compareCards(PlayerData left, PlayerData right) {
        // sort by date acquired
        CardInfo info1 = owner.playersById.get(left.getPlayerId());
        CardInfo info2 = owner.playersById.get(right.getPlayerId());
        long t1 = info1.getTimestamp();
        long t2 = info2.getTimestamp();
        // The larger timestamp sorts first under ASCENDING. For example, t1=200 and t2=100 give
        // -1, so the left card comes first.
        int result = t2 < t1 ? -1 : (t1 < t2 ? 1 : 0);
        if (result != 0) {
            result = owner.sortDirection == SortDirection.ASCENDING ? result : -result;
        } else {
            // same date acquired
            // sort by first name, then last name, then player id
            result = left.getFirstName().compareTo(right.getFirstName());
            if (result != 0) {
                result = owner.sortDirection == SortDirection.ASCENDING ? result : -result;
            } else {
                String last1 = left.getLastName();
                String last2 = right.getLastName();
                // Last names are compared directly only when both are non-empty.
                if (!TextUtils.isEmpty(last1) && !TextUtils.isEmpty(last2)) {
                    result = last1.compareTo(last2);
                    if (result != 0) {
                        result = owner.sortDirection == SortDirection.ASCENDING ? result : -result;
                    } else {
                        // sort by playerId - duplicates could actually happen
                        result = left.getPlayerId().compareTo(right.getPlayerId());
                        result = owner.sortDirection == SortDirection.ASCENDING ? result : -result;
                    }
                } else {
                    // When exactly one last name is empty, that card sorts first under ASCENDING:
                    // an empty left and a set right give -1. When both are empty the result stays
                    // 0 and the cards tie.
                    if (!TextUtils.isEmpty(last1)) {
                        result = 1;
                    } else if (!TextUtils.isEmpty(last2)) {
                        result = -1;
                    }
                    result = owner.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
            }
        }
        return result;
    }
}
