/*
 * Opens the closing question dialog when the default demo pack dialog is dismissed, the same step
 * as for a purchased pack.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

class PackDialogRetryListener implements DialogInterface.OnDismissListener {

	final OnboardingFragment owner;

	PackDialogRetryListener(OnboardingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		owner.showQuestionDialog();
	}
}
