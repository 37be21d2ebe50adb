/*
 * StepCallback that holds an OnboardingStep and, when invoked, has the trade activity show it
 * through showFirstStep.
 */
package com.pelnovan.android.activity.onboarding;

class TradeDispatchCallback implements StepCallback {
	final Onboarding2015TradeActivity activity;
	final OnboardingStep callback;

	TradeDispatchCallback(Onboarding2015TradeActivity onboarding2015TradeActivity, OnboardingStep step) {
		activity = onboarding2015TradeActivity;
		callback = step;
	}

	@Override
	public void onCallback() {
		activity.showFirstStep(callback);
	}
}
