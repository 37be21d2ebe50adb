/*
 * Background task queued by ViewTradesActivity.openComments that wraps a trade id in a
 * TradeDetailsCommand and passes it with the activity to d.b.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.trades.TradeDetailsCommand;

class TradeDetailsRunnable implements Runnable{
    final ViewTradesActivity activity;
    final String tradeId;

    TradeDetailsRunnable(ViewTradesActivity viewTradesActivity, String trade) {
        activity=viewTradesActivity;
        tradeId=trade;
    }

    @Override
    public void run() {
        TradeDetailsCommand commentsCommand = new TradeDetailsCommand(tradeId);
        d.b(activity, commentsCommand);
    }
}
