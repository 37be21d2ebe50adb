/*
 * Gives the cancel or decline dialog's positive and negative buttons the general view background
 * and app text colours as it appears, matching the accept dialog's styling.
 */
package com.pelnovan.android.activity.trades;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelnovan.walkingdead.R;

class CancelDialogShowListener implements DialogInterface.OnShowListener{
    final ViewTradesActivity activity;

    CancelDialogShowListener(ViewTradesActivity viewTradesActivity) {
        activity=viewTradesActivity;
    }

    /**
     * Runs after show(), when getButton can return the buttons; asking for them before the dialog
     * is shown yields null.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(activity.getResources().getColor(R.color.bg_view_general));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_text));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(activity.getResources().getColor(R.color.bg_view_general));
        ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.app_text));
    }
}
