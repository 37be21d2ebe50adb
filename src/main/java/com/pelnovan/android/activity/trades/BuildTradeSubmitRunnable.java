/*
 * Background task that builds a TradeCommand from the stored group and account ids and passes it
 * with BuildTradeActivity to d.b.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.trades.TradeCommand;

class BuildTradeSubmitRunnable implements Runnable {

    final BuildTradeActivity activity;
    final String groupId;
    final String accountId;

    BuildTradeSubmitRunnable(BuildTradeActivity buildTradeActivity, String group, String account) {
        activity = buildTradeActivity;
        groupId=group;
        accountId=account;
    }


    @Override
    public void run() {
        final TradeCommand tradeCommand =
                new TradeCommand(groupId, accountId, activity.onboarding);
        d.b(activity, tradeCommand);
    }
}
