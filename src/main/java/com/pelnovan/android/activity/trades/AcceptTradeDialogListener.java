/*
 * Dialog click handler: whichever button it is attached to, it passes the fragment's trade id and
 * modifying flag to the activity's runCardAction, then dismisses the dialog.
 */
package com.pelnovan.android.activity.trades;

import android.content.DialogInterface;

import com.pelnovan.android.fragment.trades.TradeSummary;

class AcceptTradeDialogListener implements DialogInterface.OnClickListener {

    final ViewTradesActivity activity;
    final TradeSummary fragment;

    AcceptTradeDialogListener(ViewTradesActivity activity, TradeSummary fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.runCardAction(fragment.getTradeId(), fragment.isModifying());
        dialog.dismiss();
    }

}
