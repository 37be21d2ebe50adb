/*
 * Closes the dialog when the button it is attached to is pressed, whatever button index is
 * reported.
 */
package com.pelnovan.android.fragment.cards;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SortFilterDialogFragment fragment;

	DismissClickListener(SortFilterDialogFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		di.dismiss();
	}
}
