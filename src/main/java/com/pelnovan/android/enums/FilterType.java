/*
 * Card filters, each with a title string resource and a hidden flag. The one-argument constructor
 * sets the flag to false. The five year filters, NOW_PLAYING and I_NEED are visible, and the
 * remaining five are hidden.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

public enum FilterType {
    CARDS_2016(R.string.card_filter_year_2016), CARDS_2015(R.string.card_filter_year_2015), CARDS_2014(R.string.card_filter_year_2014),
    CARDS_2013(R.string.card_filter_year_2013), CARDS_2012(R.string.card_filter_year_2012), CARDS_NOW_PLAYING(R.string.card_filter_item_playing_now),
    CARDS_I_NEED(R.string.card_filter_item_cards_i_need), CARDS_AVAILABLE(R.string.card_filter_item_available, true),
    CARDS_THEY_NEED(R.string.card_filter_item_cards_they_need, true), CARDS_IN_MATCH(R.string.card_filter_item_is_in_selected_match, true),
    CARDS_LOCKED(R.string.card_filter_item_is_locked, true), CARDS_MELDABLE(R.string.card_filter_item_melder_store, true),
    /**
     * The lone semicolon after the trailing comma ends the constant list, so constants can be
     * added above it without editing this line.
     */
    ;

    private final int titleRes;
    private final boolean hidden;

    FilterType(int titleRes)
    {
        this(titleRes, false);
    }

    FilterType(int titleRes, boolean hidden)
    {
        this.titleRes = titleRes;
        this.hidden = hidden;
    }

    public int getTitleRes()
    {
        return titleRes;
    }

    /**
     * True only for the five constants created with the flag set.
     */
    public boolean isHidden()
    {
        return hidden;
    }
}
