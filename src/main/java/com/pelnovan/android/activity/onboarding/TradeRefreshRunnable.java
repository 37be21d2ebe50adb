/*
 * Runnable that calls the trade activity's getTradeType when run, discarding any returned value.
 */
package com.pelnovan.android.activity.onboarding;

class TradeRefreshRunnable implements Runnable {
	final Onboarding2015TradeActivity activity;

	TradeRefreshRunnable(Onboarding2015TradeActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		activity.getTradeType();
	}
}
