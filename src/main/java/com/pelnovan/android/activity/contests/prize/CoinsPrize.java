package com.pelnovan.android.activity.contests.prize;

import com.pelnovan.android.enums.PrizeGroup;
import com.pelnovan.android.enums.PrizeType;

/**
 * A prize of coins; its value is the coin amount.
 */
public class CoinsPrize extends Prize {
    public CoinsPrize(PrizeGroup group, int value, String title, String subtitle, boolean earned) {
        super(PrizeType.COINS, group, Integer.valueOf(value), "", title, subtitle, earned);
    }
}
