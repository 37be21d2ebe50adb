package com.pelnovan.android.fragment.awards;

import android.view.animation.Animation;

/**
 * Any swipe-out animation ending completes the dialog through the holder's callback.
 */
class UnboxingAnimationListener implements Animation.AnimationListener {

	final AwardHolderFragment holder;


	UnboxingAnimationListener(AwardHolderFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Skipped if the fragment was destroyed first, since callback is nulled then.
		if (holder.callback != null) {
			holder.callback.onComplete();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
