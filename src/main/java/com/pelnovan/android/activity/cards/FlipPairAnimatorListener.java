/*
 * Animator listener for a front and back view pair. On start, both views are made visible and the
 * front view is moved to a hardware layer. On end or cancel, the front is hidden and the back is
 * shown. Only the end path restores the front's saved layer type, 100 ms later through
 * PairLayerRestorer, and only the cancel path clears the flipper's transient state.
 */
package com.pelnovan.android.activity.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FlipPairAnimatorListener extends AnimatorListenerAdapter {

	final View frontView;
	final View backView;
	final CardFlipper flipper;
	
	/**
	 * Front view's layer type from before the animation; PairLayerRestorer reads it.
	 */
	int savedLayerType;
		
	FlipPairAnimatorListener(CardFlipper flipper, View frontView, View backView) {
		
		this.flipper = flipper;
		this.frontView = frontView;
		this.backView = backView;
	}
		

	@Override
	public void onAnimationEnd(Animator animation) {
		
		super.onAnimationEnd(animation);
		// After the flip, only the back face stays visible.
		frontView.setVisibility(View.INVISIBLE);
		backView.setVisibility(View.VISIBLE);
		
		//restore the front view's original layer type shortly after the animation ends
		backView.postDelayed(new PairLayerRestorer(this), 100);
		frontView.clearAnimation();
		frontView.invalidate();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		
		frontView.setVisibility(View.INVISIBLE);
		backView.setVisibility(View.VISIBLE);
		frontView.clearAnimation();
		flipper.setHasTransientState(false);
	}
	
	@Override 
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
				
		savedLayerType = frontView.getLayerType();

		frontView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Both faces are shown for the whole time the animation runs.
		backView.setVisibility(View.VISIBLE);
		frontView.setVisibility(View.VISIBLE);
	}
}
