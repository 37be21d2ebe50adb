/*
 * Opens the closing question dialog when the purchased pack dialog is dismissed;
 * showQuestionDialog shows nothing once callback is null.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

class PackDialogDismissListener implements DialogInterface.OnDismissListener {

	final OnboardingFragment owner;

	PackDialogDismissListener(OnboardingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		owner.showQuestionDialog();
	}
}
