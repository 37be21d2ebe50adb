/*
 * Negative-button handler for the cancel or decline dialog; it closes the dialog and leaves the
 * trade as it was.
 */
package com.pelnovan.android.activity.trades;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final ViewTradesActivity activity;

    CancelDismissListener(ViewTradesActivity viewTradesActivity) {
        activity=viewTradesActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
