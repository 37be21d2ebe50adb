/*
 * Gives the dialog's positive button the app's background and text colors once the dialog is
 * shown, the earliest point at which AlertDialog.getButton returns the button.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelnovan.walkingdead.R;

class FilterDialogShowListener implements DialogInterface.OnShowListener {
	final FanFeedFilterDialog filterDialog;

	FilterDialogShowListener(FanFeedFilterDialog filterDialog) {
		super();
		this.filterDialog = filterDialog;
	}

	@Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(filterDialog.getResources().getColor(R.color.bg_view_general));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(filterDialog.getResources().getColor(R.color.app_text));
    }
}
