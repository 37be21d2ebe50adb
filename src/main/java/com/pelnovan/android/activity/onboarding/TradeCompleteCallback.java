/*
 * StepCallback that, each time it is invoked, collapses the trade activity's search; it keeps no
 * state besides the activity.
 */
package com.pelnovan.android.activity.onboarding;

class TradeCompleteCallback implements StepCallback {
	final Onboarding2015TradeActivity activity;

	TradeCompleteCallback(Onboarding2015TradeActivity owner) {
		activity = owner;
	}

	@Override
	public void onCallback() {
		activity.collapseSearch();
	}
}
