/*
 * Implements all three AnimationListener callbacks with empty bodies, so a subclass can override,
 * for example, onAnimationEnd alone.
 */
package com.pelnovan.android.ui.views.tooltip;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing; subclasses override only the callbacks they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
