/*
 * Handles a click on a trade row's accept button. It asks the hosting ViewTradesActivity to show
 * the accept dialog for the bound trade, using the adapter's shared number format and the row's
 * parent group.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.activity.trades.ViewTradesActivity;

class AcceptClickListener implements View.OnClickListener {

    final TradesListAdapter adapter;
    final TradeSummary trade;
    final ViewGroup group;

    AcceptClickListener(TradesListAdapter adapter, TradeSummary trade, ViewGroup group) {
        this.adapter = adapter;
        this.trade = trade;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        ((ViewTradesActivity) adapter.fragment.getActivity()).showAcceptDialog(trade, trade.tradeViewType,
                adapter.numberFormat, group);
    }

}
