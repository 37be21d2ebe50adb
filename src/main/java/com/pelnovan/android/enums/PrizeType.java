/*
 * Contest prize kinds, each mapping to two drawable resources and a description string resource,
 * read back through plain getters. Several constants share resources: XP_POINTS uses the same two
 * drawables as COINS, and CARDS and PACK share the title drawable. A drawable alone therefore does
 * not identify the type.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

/**
 * This enum represents the different prize types that the user can receive from a contest win.
 */
public enum PrizeType
{
    COINS(R.drawable.ic_coin_single_medium, R.drawable.ic_coin, R.string.contest_prize_desc_coins),
    CARDS(R.drawable.ic_deck_highlighted, R.drawable.ic_collection, R.string.contest_prize_desc_cards),
    AWARDS(R.drawable.ic_award_black, R.drawable.ic_awards, R.string.contest_prize_desc_awards),
    PACK(R.drawable.ic_packs_dark, R.drawable.ic_collection, R.string.contest_prize_desc_pack),
    XP_POINTS(R.drawable.ic_coin_single_medium, R.drawable.ic_coin, R.string.contest_prize_desc_xp);

    private int prizeDrawableResourceId;
    private int titleDrawableResourceId;
    private int descStringResourceId;

    private PrizeType(int prizeDrawableResourceId, int titleDrawableResourceId, int descStringResourceId)
    {
        this.prizeDrawableResourceId = prizeDrawableResourceId;
        this.titleDrawableResourceId = titleDrawableResourceId;
        this.descStringResourceId = descStringResourceId;
    }

    /**
     * The first constructor argument, which is the same for COINS and XP_POINTS.
     */
    public int getPrizeDrawableResourceId()
    {
        return prizeDrawableResourceId;
    }

    /**
     * The second drawable, shared by COINS with XP_POINTS and by CARDS with PACK.
     */
    public int getTitleDrawableResourceId()
    {
        return titleDrawableResourceId;
    }

    public int getDescStringResourceId()
    {
        return descStringResourceId;
    }

}
