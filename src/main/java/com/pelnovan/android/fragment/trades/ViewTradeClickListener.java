/*
 * Opens the comments for a trade by passing its id to the hosting ViewTradesActivity. The context
 * must be that activity, or the cast throws.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;
import android.view.View;

import com.pelnovan.android.activity.trades.ViewTradesActivity;

final class ViewTradeClickListener implements View.OnClickListener {

    final Context context;
    final TradeSummary trade;

    ViewTradeClickListener(Context context, TradeSummary trade) {
        this.context = context;
        this.trade = trade;
    }

    @Override
    public void onClick(View v) {
        ((ViewTradesActivity) context).openComments(trade.getTradeId());
    }

}
