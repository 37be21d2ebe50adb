/*
 * Runnable whose only work is having the onboarding activity request its card detail loader.
 */
package com.pelnovan.android.activity.onboarding;

class DismissOnboardingRunnable2 implements Runnable {
	final OnboardingActivity activity;

	DismissOnboardingRunnable2(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public void run() {
		activity.requestCardDetailLoader();
	}
}
