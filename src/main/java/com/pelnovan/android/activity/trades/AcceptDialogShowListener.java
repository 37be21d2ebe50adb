/*
 * Restyles the accept dialog's buttons as it appears, giving both the positive and negative
 * buttons the general view background colour and the app text colour from the activity's
 * resources.
 */
package com.pelnovan.android.activity.trades;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelnovan.walkingdead.R;

class AcceptDialogShowListener implements DialogInterface.OnShowListener {
    final ViewTradesActivity activity;

    AcceptDialogShowListener(ViewTradesActivity viewTradesActivity) {
        activity=viewTradesActivity;
    }

    /**
     * Colours are applied in onShow rather than while building, because AlertDialog.getButton only
     * returns the buttons once the dialog has been shown.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Style the dialog.
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(activity.getResources().getColor(R.color.bg_view_general));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_text));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(activity.getResources().getColor(R.color.bg_view_general));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.app_text));
    }
}
