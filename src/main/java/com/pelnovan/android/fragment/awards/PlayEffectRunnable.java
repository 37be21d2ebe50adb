/*
 * Posted by playUnboxingAnimation for 2050 ms later; starts the holder's coin effect only while
 * the fragment is added.
 */
package com.pelnovan.android.fragment.awards;

// Start coin effect after 2 seconds
class PlayEffectRunnable implements Runnable {
	final AwardHolderFragment holder;


	PlayEffectRunnable(AwardHolderFragment holder) {
		this.holder = holder;
	}

	public void run() {
		if (holder.isAdded()) {
			holder.coinEffect.start();
		}
	}
}
