/*
 * Positive-button handler for the accept dialog built in ViewTradesActivity.showAcceptDialog: it
 * passes the stored trade to openTradeDetails, which queues work on the background executor, then
 * dismisses the dialog.
 */
package com.pelnovan.android.activity.trades;

import android.content.DialogInterface;

import com.pelnovan.android.fragment.trades.TradeSummary;

class AcceptConfirmListener implements DialogInterface.OnClickListener {
    final ViewTradesActivity activity;
    final TradeSummary trade;
    AcceptConfirmListener(ViewTradesActivity viewTradesActivity, TradeSummary summary) {
        activity = viewTradesActivity;
        trade = summary;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openTradeDetails(trade);
        dialogInterface.dismiss();
    }
}
