/*
 * Runnable whose only work, when run, is asking the trade activity to open its filter.
 */
package com.pelnovan.android.activity.onboarding;

class TradeResetRunnable implements Runnable {
	final Onboarding2015TradeActivity activity;

	TradeResetRunnable(Onboarding2015TradeActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		activity.openFilter();
	}
}
