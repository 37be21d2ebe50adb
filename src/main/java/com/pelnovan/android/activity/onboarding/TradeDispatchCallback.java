package com.pelnovan.android.activity.onboarding;

/**
 * Step callback that shows the first step, passing the step it holds.
 */
class TradeDispatchCallback implements StepCallback {
	final Onboarding2015TradeActivity activity;
	final TradeTutorialStep callback;

	TradeDispatchCallback(Onboarding2015TradeActivity onboarding2015TradeActivity, TradeTutorialStep step) {
		activity = onboarding2015TradeActivity;
		callback = step;
	}

	@Override
	public void onCallback() {
		activity.showFirstStep(callback);
	}
}
