/*
 * Runnable that holds an index and a TradeAnimationCallback and, when run, passes both to the
 * trade activity's highlightCard.
 */
package com.pelnovan.android.activity.onboarding;

class DelayedTradeRunnable2 implements Runnable {
	final Onboarding2015TradeActivity activity;
	final int index;
	final TradeAnimationCallback callback;

	DelayedTradeRunnable2(Onboarding2015TradeActivity onboarding2015TradeActivity, int i, TradeAnimationCallback animationCallback) {
		activity = onboarding2015TradeActivity;
		index = i;
		callback = animationCallback;
	}

	@Override
	public void run() {
		activity.highlightCard(index, callback);
	}
}
