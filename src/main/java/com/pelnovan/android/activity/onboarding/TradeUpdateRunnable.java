/*
 * Runnable that, when executed, has the trade activity run collectTitles.
 */
package com.pelnovan.android.activity.onboarding;

class TradeUpdateRunnable implements Runnable {
	final Onboarding2015TradeActivity activity;

	TradeUpdateRunnable(Onboarding2015TradeActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		activity.collectTitles();
	}
}
