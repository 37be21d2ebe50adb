/*
 * Touch listener for the comment input that consumes every touch, so the input never reacts to
 * one.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.MotionEvent;
import android.view.View;

class OnboardingTouchListener implements View.OnTouchListener {

	final OnboardingFragment owner;

	OnboardingTouchListener(OnboardingFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}

}
