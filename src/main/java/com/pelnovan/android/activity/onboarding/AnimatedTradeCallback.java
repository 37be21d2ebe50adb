/*
 * Partial TradeAnimationCallback that toggles the trade activity's firstBalloon around an action
 * the subclass supplies. hideOverlay makes a visible balloon invisible, and runWithOverlay runs
 * performAction first and only then shows the balloon again if it was hidden.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

abstract class AnimatedTradeCallback implements TradeAnimationCallback {
	final Onboarding2015TradeActivity activity;

	AnimatedTradeCallback(Onboarding2015TradeActivity owner) {
		activity = owner;
	}

	@Override
	public void hideOverlay() {
		// A null balloon, or one that is GONE, is left alone; only VISIBLE switches to INVISIBLE.
		if (activity.firstBalloon != null && activity.firstBalloon.getVisibility() == View.VISIBLE) {
			activity.firstBalloon.setVisibility(View.INVISIBLE);
			activity.firstBalloon.invalidate();
		}
	}

	@Override
	public void runWithOverlay(View view) {
		performAction(view);
		if (activity.firstBalloon != null && activity.firstBalloon.getVisibility() == View.INVISIBLE) {
			activity.firstBalloon.setVisibility(View.VISIBLE);
			activity.firstBalloon.invalidate();
		}
	}

	public abstract void performAction(View view);
}
