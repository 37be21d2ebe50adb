/*
 * Colors the dialog's positive button with the general background color and the app text color.
 * This runs when the dialog is shown because that is when the AlertDialog's buttons exist.
 */
package com.pelnovan.android.fragment.trades;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelnovan.walkingdead.R;

class DialogShowListener implements DialogInterface.OnShowListener {

	final SortAndFilterDialog fragment;

	DialogShowListener(SortAndFilterDialog tmpFragment) {
		this.fragment = tmpFragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
				.setBackgroundColor(
						fragment.getResources().getColor(
								R.color.bg_view_general));
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
				.setTextColor(
						fragment.getResources().getColor(R.color.app_text));
	}

}
