/*
 * StepCallback that holds an OnboardingStep and, when invoked, passes it on to the trade
 * activity's showContinueStep.
 */
package com.pelnovan.android.activity.onboarding;

class TradeDispatchCallback3 implements StepCallback {
	final Onboarding2015TradeActivity activity;
	final OnboardingStep callback;

	TradeDispatchCallback3(Onboarding2015TradeActivity onboarding2015TradeActivity, OnboardingStep step) {
		activity = onboarding2015TradeActivity;
		callback = step;
	}

	@Override
	public void onCallback() {
		activity.showContinueStep(callback);
	}
}
