/*
 * Handles the cancel/decline button on a pending trade row. It asks the hosting ViewTradesActivity
 * to show the cancel dialog for the bound trade, using the adapter's number format and the row's
 * parent group.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.activity.trades.ViewTradesActivity;

class DeclineClickListener implements View.OnClickListener {

    final ViewGroup group;
    final TradesListAdapter adapter;
    final TradeSummary trade;

    DeclineClickListener(TradesListAdapter adapter, TradeSummary trade, ViewGroup group) {
        this.adapter = adapter;
        this.trade = trade;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        ((ViewTradesActivity) adapter.fragment.getActivity()).showCancelDialog(trade, trade.tradeViewType,
                adapter.numberFormat, group);
    }

}
