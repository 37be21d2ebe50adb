/*
 * Negative-button handler for the accept dialog; it closes the dialog and takes no other action on
 * the trade.
 */
package com.pelnovan.android.activity.trades;

import android.content.DialogInterface;

class AcceptDismissListener implements DialogInterface.OnClickListener {
    final ViewTradesActivity activity;

    AcceptDismissListener(ViewTradesActivity viewTradesActivity) {
        activity= viewTradesActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
