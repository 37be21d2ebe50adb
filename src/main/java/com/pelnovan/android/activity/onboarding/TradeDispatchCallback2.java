/*
 * StepCallback that holds an OnboardingStep and, once invoked, passes it to the trade activity's
 * showSelectStep.
 */
package com.pelnovan.android.activity.onboarding;

class TradeDispatchCallback2 implements StepCallback {
	final Onboarding2015TradeActivity activity;
	final OnboardingStep callback;

	TradeDispatchCallback2(Onboarding2015TradeActivity onboarding2015TradeActivity, OnboardingStep step) {
		activity = onboarding2015TradeActivity;
		callback = step;
	}

	@Override
	public void onCallback() {
		activity.showSelectStep(callback);
	}
}
