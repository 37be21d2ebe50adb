/*
 * Click listener for the filter dialog's Done button; it dismisses the dialog it belongs to and
 * changes nothing else.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final FanFeedFilterDialog filterDialog;

	DialogDismissListener(FanFeedFilterDialog filterDialog) {
		super();
		this.filterDialog = filterDialog;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
