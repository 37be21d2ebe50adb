/*
 * Delayed smooth scroll to a fixed horizontal offset, posted by postScrollTo, with y passed as 0.
 */
package com.pelnovan.android.ui.views;

class SmoothScrollRunnable implements Runnable {

	final SnapScrollView scrollView;
	final int targetX;
	
	
	SmoothScrollRunnable(SnapScrollView scrollView, final int targetX){
		this.scrollView = scrollView;
		this.targetX = targetX;
	}
	
	@Override
	public void run() {
		this.scrollView.smoothScrollTo(targetX, 0);		
	}

}
