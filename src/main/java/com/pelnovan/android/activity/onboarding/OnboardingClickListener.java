/*
 * Click listener for the comment input whose onClick does nothing, so clicks there have no effect.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

class OnboardingClickListener implements View.OnClickListener {

	final OnboardingFragment owner;

	OnboardingClickListener(OnboardingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	}
}
