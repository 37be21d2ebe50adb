/*
 * Runs 1450 ms into the unboxing. If the fragment is still added, it reveals the title and time
 * that bindAward hid, plays the open sound chosen by whether the award has coins, and bounces the
 * image.
 */
package com.pelnovan.android.fragment.awards;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.walkingdead.R;

class ShowAwardRunnable implements Runnable {

	final AwardHolderFragment holder;


	ShowAwardRunnable(AwardHolderFragment holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if(holder.isAdded()) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.timestampText.setVisibility(View.VISIBLE);
			SoundPlayer.getInstance().playAsset(holder.award.getCoins() > 0 ? "award-open.wav" : "award-open-no-coins.wav");
			holder.awardImage.startAnimation(AnimationUtils.loadAnimation(holder.getActivity(), R.anim.award_bounce));
		}
	}

}
