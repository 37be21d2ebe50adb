/*
 * Card sort orders, each with a title string resource id that getTitleRes returns. DEFAULT is
 * declared last, so it has the highest ordinal.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

public enum SortType
{
    CLUB(R.string.card_sort_item_club),
    POSITION(R.string.card_sort_item_position),
    RARITY(R.string.card_sort_item_rarity),
    HEAT_INDEX(R.string.card_sort_item_heat_index),
    SEASON_PTS(R.string.card_sort_item_season_points),
    MATCHES(R.string.card_sort_item_matches),
    DUPLICATES(R.string.duplicates),
    DATE_ACQUIRED(R.string.date_acquired),
    CLASSIFICATION(R.string.card_sort_item_classification),
    BOOST(R.string.card_sort_item_boost),
    FEWEST_REMAINING(R.string.card_sort_item_fewest_remaining),
    DEFAULT(R.string.card_sort_item_default),
    ;

    private int titleRes;

    private SortType(int titleRes)
    {
        this.titleRes = titleRes;
    }

    public int getTitleRes()
    {
        return this.titleRes;
    }
}
