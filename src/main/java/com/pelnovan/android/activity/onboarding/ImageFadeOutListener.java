/*
 * Animator listener that, when a fade ends, drops backgroundTwo's drawable if that view finished
 * fully transparent. Unlike ImageFadeListener, it leaves the animating flag untouched.
 */
package com.pelnovan.android.activity.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ImageFadeOutListener extends AnimatorListenerAdapter {
	final OnboardingActivity activity;

	ImageFadeOutListener(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (activity.backgroundTwo.getAlpha() == 0f) {
			activity.backgroundTwo.setImageDrawable(null);
		}
	}
}
