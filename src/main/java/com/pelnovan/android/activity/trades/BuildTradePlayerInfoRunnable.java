/*
 * Background task that wraps one card id in a PlayerInfoCommand and passes it with
 * BuildTradeActivity to d.b when run.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

class BuildTradePlayerInfoRunnable implements Runnable {
    final BuildTradeActivity activity;
    final String cardId;

    BuildTradePlayerInfoRunnable(BuildTradeActivity buildTradeActivity, String id) {
        activity=  buildTradeActivity;
        cardId=id;
    }

    @Override
    public void run() {
        PlayerInfoCommand p = new PlayerInfoCommand(cardId);
        d.b(activity, p);
    }
}
