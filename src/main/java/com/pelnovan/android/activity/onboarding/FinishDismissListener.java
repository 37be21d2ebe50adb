package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

/**
 * Closing the question dialog finishes the trade, which ends the pack sequence.
 */
class FinishDismissListener implements DialogInterface.OnDismissListener {

	final OnboardingFragment owner;

	FinishDismissListener(OnboardingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// callback is not checked here, unlike the fragment's dialog steps.
		owner.callback.setSubtitle("");
	}
}
