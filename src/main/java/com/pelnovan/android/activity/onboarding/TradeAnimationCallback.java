/*
 * Overlay hooks that highlightCard receives; AnimatedTradeCallback implements both.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

interface TradeAnimationCallback {
	public abstract void hideOverlay();

	public abstract void runWithOverlay(View view);
}
