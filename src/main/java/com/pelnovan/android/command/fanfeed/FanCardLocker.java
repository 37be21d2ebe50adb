package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.CardLockCommand;

import java.util.List;

import org.springframework.util.StringUtils;

/**
 * Runnable that sends a card-lock command for the given cards.
 */
class FanCardLocker implements Runnable {
    final List cardList;
    final Context context;
    final ShowFanProfileCommand profileCommand;

    FanCardLocker(ShowFanProfileCommand command, List list, Context context) {
        this.profileCommand = command;
        this.cardList = list;
        this.context = context;
    }

    @Override
    public void run() {
        // The list is turned into an array before being joined with commas; both booleans are
        // passed as false.
        CardLockCommand cardLockCommand = new CardLockCommand(StringUtils.arrayToCommaDelimitedString(this.cardList.toArray()), false, false);
        d.b(this.context, cardLockCommand);
    }
}
