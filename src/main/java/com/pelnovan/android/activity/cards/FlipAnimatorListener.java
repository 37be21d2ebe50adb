/*
 * Animator listener for a single flipping view. On start it marks the flipper as animated, which
 * blocks new group flips, and switches the view to a hardware layer. On end it clears the flag and
 * restores the saved layer type 100 ms later through LayerTypeRestorer; on cancel it only clears
 * the flag and the view animation.
 */
package com.pelnovan.android.activity.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FlipAnimatorListener extends AnimatorListenerAdapter {

	final View view;
	final CardFlipper flipper;
	
	/**
	 * Layer type the view had before the animation; LayerTypeRestorer reads it.
	 */
	int savedLayerType;
		
	FlipAnimatorListener(CardFlipper flipper, View view) {
		
		this.flipper = flipper;
		this.view = view;
	}
	
	@Override 
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		
		flipper.setIsAnimated(true);
		// Saved before switching to the hardware layer so it can be put back later.
		savedLayerType = view.getLayerType();
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		
		super.onAnimationEnd(animation);
		
		// Cleared here so that CardFlipGroup's isAnimated check stops refusing new flips.
		flipper.setIsAnimated(false);
		//restore the original layer type shortly after the animation ends
		view.postDelayed(new LayerTypeRestorer(this), 100);
		view.clearAnimation();
		view.invalidate();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		
		flipper.setIsAnimated(false);
		view.clearAnimation();
	}
	
}
