/*
 * Animator listener for the first onboarding background fade. It holds the activity's animating
 * flag true for the whole run, and OnboardingStepClickListener ignores taps while that flag is
 * set. When the fade ends it clears backgroundOne's image if that view ended fully transparent.
 */
package com.pelnovan.android.activity.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ImageFadeListener extends AnimatorListenerAdapter {
	final OnboardingActivity activity;

	ImageFadeListener(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		activity.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.animating = false;
		// Only an exact alpha of 0 drops the drawable, so a fade that stops partway keeps its
		// image.
		if (activity.backgroundOne.getAlpha() == 0f) {
			activity.backgroundOne.setImageDrawable(null);
		}
	}
}
