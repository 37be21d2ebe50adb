/*
 * Slides the holder's root view out upward or downward on a vertical swipe, using the two
 * animations the holder built; their shared listener then completes the dialog. Swipes are
 * reported as handled even when the fragment is detached, in which case nothing animates.
 */
package com.pelnovan.android.fragment.awards;

import android.content.Context;
import android.view.animation.Animation;

import com.pelnovan.android.util.SwipeTouchListener;

class AwardSwipeListener extends SwipeTouchListener {

	final AwardHolderFragment holder;
	final Animation slideUpAnimation;
	final Animation slideDownAnimation;


	AwardSwipeListener(AwardHolderFragment holder, Context context, Animation slideUpAnimation, Animation slideDownAnimation) {
		super(context);
		this.holder = holder;
		this.slideUpAnimation = slideUpAnimation;
		this.slideDownAnimation = slideDownAnimation;
	}

	@Override
	public boolean onSwipeUp() {
		if(holder.getActivity() != null) {holder.getView().startAnimation(slideUpAnimation);}
		return true;
	}

	@Override
	public boolean onSwipeDown() {
		if(holder.getActivity() != null) { holder.getView().startAnimation(slideDownAnimation); }
		return true;
	}

}
