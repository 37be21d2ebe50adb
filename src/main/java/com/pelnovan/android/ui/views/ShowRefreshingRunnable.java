/*
 * Fades the overlay in and starts the base spinner; setRefreshing(true) posts it to run on the UI
 * thread.
 */
package com.pelnovan.android.ui.views;

class ShowRefreshingRunnable implements Runnable {
	
	final DynamicSwipeRefreshLayout layout;
	
	ShowRefreshingRunnable(DynamicSwipeRefreshLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void run() {
		this.layout.animateOverlay(true);
		this.layout.setRefreshingInternal(true);
	}

}
