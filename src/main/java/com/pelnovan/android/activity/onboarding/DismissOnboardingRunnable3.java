/*
 * When run, this Runnable asks the onboarding activity to request its card detail loader, and
 * nothing else.
 */
package com.pelnovan.android.activity.onboarding;

class DismissOnboardingRunnable3 implements Runnable {
	final OnboardingActivity activity;

	DismissOnboardingRunnable3(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public void run() {
		activity.requestCardDetailLoader();
	}
}
