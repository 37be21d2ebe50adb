/*
 * When run, it builds an AcceptTradeCommand from the fragment's trade id and the sizes of its
 * trade and fan player-id lists, then passes that command with the activity to
 * co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.activity.trades;

import com.pelnovan.android.command.trades.AcceptTradeCommand;
import com.pelnovan.android.fragment.trades.TradeSummary;

class AcceptTradeRunnable implements Runnable {

    final ViewTradesActivity activity;
    final TradeSummary fragment;

    AcceptTradeRunnable(ViewTradesActivity activity, TradeSummary fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AcceptTradeCommand command = new AcceptTradeCommand(fragment.getTradeId(), fragment.getTradePlayerIds().size(),
                fragment.getFanPlayerIds().size());
        co.touchlab.android.superbus.a.d.b(activity, command);
    }

}
