/*
 * When run, reads the comments activity's current trade id and passes a TradeDetailsCommand for it
 * to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.trades.TradeDetailsCommand;

/* package */class TradeDetailsRunnable implements Runnable {

	/* package */final CommentsActivity activity;

	/* package */TradeDetailsRunnable(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TradeDetailsCommand tradeDetailsCommand = new TradeDetailsCommand(activity.tradeId);
		co.touchlab.android.superbus.a.d.b(activity, tradeDetailsCommand);
	}
}
