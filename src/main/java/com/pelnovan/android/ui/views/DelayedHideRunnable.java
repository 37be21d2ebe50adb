/*
 * Ends a refresh once the minimum display time has passed: it fades the overlay out, then stops
 * the spinner through the base class.
 */
package com.pelnovan.android.ui.views;

class DelayedHideRunnable implements Runnable {

	final DynamicSwipeRefreshLayout layout;
	
	DelayedHideRunnable(DynamicSwipeRefreshLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void run() {
		this.layout.animateOverlay(false);
		this.layout.setRefreshingInternal(false);
	}

}
