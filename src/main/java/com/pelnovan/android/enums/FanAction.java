/*
 * Actions on a fan, each carrying a primary string resource, an optional secondary string resource
 * and an importance flag. The shorter constructors all delegate to the three-argument one. They
 * fill in -1 when there is no secondary text and false when no importance is given.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

/**
 * This Enum represents the list of actions that can be performed on a fan.
 */
public enum FanAction
{
    Profile(R.string.profile),
    OfferTrade(R.string.offer_trade),
    AddRemoveFriend(R.string.action_add_friend, R.string.remove_friend),
    Report(R.string.action_report_fan, true),
    IgnoreTrades(R.string.ignore_trade_offers, R.string.stop_ignoring, true);

    private FanAction(int mPrimaryText)
    {
        this(mPrimaryText, -1);
    }

    private FanAction(int mPrimaryText, boolean mImportant)
    {
        this(mPrimaryText, -1, mImportant);
    }

    private FanAction(int mPrimaryText, int mSecondaryText)
    {
        this(mPrimaryText, mSecondaryText, false);
    }

    private FanAction(int mPrimaryText, int mSecondaryText, boolean mImportant)
    {
        this.mPrimaryText = mPrimaryText;
        this.mSecondaryText = mSecondaryText;
        this.mImportant = mImportant;
    }

    public int getPrimaryText()
    {
        return this.mPrimaryText;
    }

    /**
     * Returns -1 for Profile, OfferTrade and Report, which supply no secondary text, so for those
     * the result is not a resource id.
     */
    public int getSecondaryText()
    {
        return this.mSecondaryText;
    }

    public boolean isImportant()
    {
        return this.mImportant;
    }

    /**
     * These -1 initializers run before the constructor body, so the values passed in always
     * replace them.
     */
    private int mPrimaryText = -1;
    private int mSecondaryText = -1;
    private boolean mImportant;
}
