/*
 * Immediate counterpart of DelayedHideRunnable: it fades the overlay out and stops the base
 * spinner once the minimum time has passed.
 */
package com.pelnovan.android.ui.views;

class HideRefreshingRunnable implements Runnable { 
	
	final DynamicSwipeRefreshLayout layout;
	
	HideRefreshingRunnable(DynamicSwipeRefreshLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void run() {
		this.layout.animateOverlay(false);
		this.layout.setRefreshingInternal(false);
	}

}
