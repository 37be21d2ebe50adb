package com.pelnovan.android.fragment.awards;

// Reset aspects of this award after animation
class ResetHolderRunnable implements Runnable {
	final AwardHolderFragment holder;


	ResetHolderRunnable(AwardHolderFragment holder) {
		this.holder = holder;
	}

	public void run() {
		holder.hideUnboxingViews();
	}
}
