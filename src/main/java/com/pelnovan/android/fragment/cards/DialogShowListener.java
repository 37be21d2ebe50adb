/*
 * Restyles the positive button of the sort-and-filter alert dialog with the app's background and
 * text colours once the dialog is shown.
 */
package com.pelnovan.android.fragment.cards;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelnovan.walkingdead.R;

class DialogShowListener implements DialogInterface.OnShowListener {
	final SortFilterDialogFragment fragment;
	DialogShowListener(SortFilterDialogFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The cast assumes the shown dialog is an AlertDialog, and getButton needs the dialog to exist
	 * before the button can be reached.
	 */
	@Override
	public void onShow(DialogInterface di) {
		((AlertDialog) di).getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(
				fragment.getResources().getColor(R.color.bg_view_general));
		((AlertDialog) di).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				fragment.getResources().getColor(R.color.app_text));
	}
}
