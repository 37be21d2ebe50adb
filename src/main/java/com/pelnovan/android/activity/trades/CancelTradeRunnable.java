/*
 * When run, wraps the trade id and flag captured at construction in a CancelTradeCommand and
 * passes it with the activity to co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.activity.trades;

import com.pelnovan.android.command.trades.CancelTradeCommand;

class CancelTradeRunnable implements Runnable {

    final ViewTradesActivity activity;

    final String tradeId;
    final boolean flag;

    CancelTradeRunnable(ViewTradesActivity activity, String tradeId, boolean flag) {
        this.activity = activity;
        this.tradeId = tradeId;
        this.flag = flag;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new CancelTradeCommand(tradeId, flag));
    }

}
