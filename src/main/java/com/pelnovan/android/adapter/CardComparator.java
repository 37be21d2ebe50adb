/*
 * Orders PlayerData cards, reading the sort type and direction from the FilteredCardAdapter it was
 * built with on every comparison. For the DEFAULT and FEWEST_REMAINING types it compares rarity
 * sort order first and falls through to names on a tie; other types go straight to names. Names
 * compare by first name, then last name, then player id, and each result is negated when the
 * direction is not ascending.
 */
package com.pelnovan.android.adapter;

import android.text.TextUtils;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.util.Rarity;

import java.util.Comparator;

class CardComparator implements Comparator {

    /**
     * Scratch result for the current compare call; each call overwrites it.
     */
    int comparison;
    final FilteredCardAdapter outer;

    CardComparator(FilteredCardAdapter filteredCardAdapter) {
        super();
        outer = filteredCardAdapter;
        comparison = 0;
    }

    @Override
    public int compare(Object leftItem, Object rightItem) {
        PlayerData lhs = (PlayerData) leftItem;
        PlayerData rhs = (PlayerData) rightItem;

        return compareCards(lhs, rhs);
    }

    public int compareCards(PlayerData lhs, PlayerData rhs) {
        switch (outer.sortType) {
            case FEWEST_REMAINING:
            case DEFAULT:
                Rarity lRarity = lhs.getRarity();
                Rarity rRarity = rhs.getRarity();

                if (lRarity == null || rRarity == null) {
                    // A missing rarity sorts first when ascending: null against set gives -1, set
                    // against null gives 1, and two nulls give 0, which returns at once without
                    // reaching the name sort.
                    comparison = lRarity == null ? (rRarity != null ? -1 : 0) : 1;
                    return outer.sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? comparison : -comparison;
                } else {
                    int lSort = lRarity.getSortOrder();
                    int rSort = rRarity.getSortOrder();

                    // Sort orders 2 and 5 give -1, so the first card comes first when ascending
                    // and last when descending.
                    comparison = lSort < rSort ? -1 : (rSort < lSort ? 1 : 0);

                    if (comparison != 0)
                        return outer.sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? comparison : -comparison;
                }
                // if we made it this far without returning, fall through to name sort
            default:
                comparison = lhs.getFirstName().compareTo(rhs.getFirstName());
                if (comparison != 0) {
                    return outer.sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? comparison : -comparison;
                }

                String lhsLast = lhs.getLastName();
                String rhsLast = rhs.getLastName();

                if (TextUtils.isEmpty(lhsLast) || TextUtils.isEmpty(rhsLast)) {
                    // An empty or null last name sorts before a present one; when both are empty
                    // the result stays 0 and the final return below applies, skipping the player
                    // id step.
                    comparison = TextUtils.isEmpty(lhsLast) ? (!TextUtils.isEmpty(rhsLast) ? -1 : 0) : 1;
                } else {
                    comparison = lhsLast.compareTo(rhsLast);
                    if (comparison != 0) {
                        return outer.sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? comparison : -comparison;
                    }
                    comparison = lhs.getPlayerId().compareTo(rhs.getPlayerId());
                    return outer.sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? comparison : -comparison;
                }
        }
        return outer.sortDirection == MiniCardAdapter.SortDirection.ASCENDING ? comparison : -comparison;
    }
}
