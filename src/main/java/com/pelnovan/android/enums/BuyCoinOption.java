/*
 * Lists the coin options, each holding a string resource id that getTextResource returns.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

public enum BuyCoinOption
{
    BuyCoins(R.string.buy_coins),
    RedeemCoins(R.string.earn_coins),
    WatchToEarn(R.string.watch_to_earn);

    private int textResource;

    BuyCoinOption(int textResource) {
        this.textResource = textResource;
    }

    public int getTextResource() {
        return textResource;
    }
}
