/*
 * Decides what follows the first pack dialog. A confirmed dialog clears the subtitle and ends the
 * chain; otherwise loader 100 fetches the fan's player ids to pick the next pack.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

import com.pelnovan.android.ui.dialogs.onboarding.Pack01Dialog;

class PackDismissListener implements DialogInterface.OnDismissListener {

	final OnboardingFragment owner;
	final Pack01Dialog dialog;

	PackDismissListener(OnboardingFragment owner, Pack01Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {

		if (dialog.isConfirmed()) {
			owner.callback.setSubtitle("");
		} else {
			owner.getLoaderManager().initLoader(100, null, new PackLoaderCallbacks(this));
		}
	}
}
