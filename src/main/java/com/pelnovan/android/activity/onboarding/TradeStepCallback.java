/*
 * StepCallback that starts the trade activity's step sequence each time it is invoked.
 */
package com.pelnovan.android.activity.onboarding;

class TradeStepCallback implements StepCallback {
	final Onboarding2015TradeActivity activity;

	TradeStepCallback(Onboarding2015TradeActivity owner) {
		activity = owner;
	}

	@Override
	public void onCallback() {
		activity.startStepSequence();
	}
}
