/*
 * Handles the counter/modify button on a trade row. It opens BuildTradeActivity with the trade's
 * fan name, trade player ids, a copy of the fan player ids, and the trade id.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;

class CounterClickListener implements View.OnClickListener {

    final TradesListAdapter adapter;
    final TradeSummary trade;

    CounterClickListener(TradesListAdapter adapter, TradeSummary trade) {
        this.adapter = adapter;
        this.trade = trade;
    }

    @Override
    public void onClick(View view) {
        BuildTradeActivity.start(adapter.fragment.getActivity(), trade.getFanName(), trade.getTradePlayerIds(),
                trade.getFanPlayerIds(), trade.getTradeId());
    }

}
