/*
 * Runnable that, when run, asks the trade onboarding activity to highlight the card at the stored
 * index, passing along the stored TradeAnimationCallback.
 */
package com.pelnovan.android.activity.onboarding;

class DelayedTradeRunnable implements Runnable {
	final Onboarding2015TradeActivity activity;
	final int index;
	final TradeAnimationCallback callback;

	DelayedTradeRunnable(Onboarding2015TradeActivity onboarding2015TradeActivity, int i, TradeAnimationCallback animationCallback) {
		activity = onboarding2015TradeActivity;
		index = i;
		callback = animationCallback;
	}

	@Override
	public void run() {
		activity.highlightCard(index, callback);
	}
}
