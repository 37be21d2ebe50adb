/*
 * Wraps an optional animation listener, forwards every callback to it, and makes the given view
 * visible when the animation ends.
 */
package com.pelnovan.android.util;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener
{
	final Animation.AnimationListener wrappedListener;
	final View view;
	
	VisibilityAnimationListener(Animation.AnimationListener wrappedListener, View owner) {
		this.wrappedListener = wrappedListener;
		this.view = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		if(wrappedListener != null) {
			wrappedListener.onAnimationStart(animation);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Visibility is set before the wrapped onAnimationEnd runs, so that listener already sees
		// the view as visible. A null wrapped listener just skips forwarding.
		view.setVisibility(View.VISIBLE);
		
		if(wrappedListener != null) {
			wrappedListener.onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if(wrappedListener != null) {
			wrappedListener.onAnimationRepeat(animation);
		}
	}
}
