/*
 * Runnable that, when run, does nothing but ask the onboarding activity to request its card detail
 * loader.
 */
package com.pelnovan.android.activity.onboarding;

class DismissOnboardingRunnable implements Runnable {
	final OnboardingActivity activity;

	DismissOnboardingRunnable(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public void run() {
		activity.requestCardDetailLoader();
	}
}
