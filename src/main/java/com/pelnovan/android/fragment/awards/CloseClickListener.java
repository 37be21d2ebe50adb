/*
 * Dismisses the owning MyAwardsDialogFragment on click, which runs its onDismiss cleanup and its
 * dismiss listener.
 */
package com.pelnovan.android.fragment.awards;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {

	final MyAwardsDialogFragment dialog;


	CloseClickListener(MyAwardsDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
