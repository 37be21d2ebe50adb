/*
 * Fades the refresh layout's overlay view between two alpha values, setting the overlay's alpha on
 * each frame instead of using the Transformation.
 */
package com.pelnovan.android.ui.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class AlphaFadeAnimation extends Animation {

	final DynamicSwipeRefreshLayout layout;
	final float fromAlpha;
	final float toAlpha;
	
	
	
	AlphaFadeAnimation(final DynamicSwipeRefreshLayout layout, final float fromAlpha, final float toAlpha){
		this.layout = layout;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The blend is linear: going from 0.2 to 1, an interpolated time of 0.5 gives 0.6.
		this.layout.overlay.setAlpha(this.fromAlpha + ((this.toAlpha - this.fromAlpha) * interpolatedTime));
	}
	
}
