/*
 * Handles the rate button on a trade row. It asks the hosting ViewTradesActivity to prompt for an
 * account, passing the trade's id.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.activity.trades.ViewTradesActivity;

class RateClickListener implements View.OnClickListener {

    final TradesListAdapter adapter;
    final TradeSummary trade;

    RateClickListener(TradesListAdapter adapter, TradeSummary trade) {
        this.adapter = adapter;
        this.trade = trade;
    }

    @Override
    public void onClick(View view) {
        ((ViewTradesActivity) adapter.fragment.getActivity()).promptForAccount(trade.tradeId);
    }

}
