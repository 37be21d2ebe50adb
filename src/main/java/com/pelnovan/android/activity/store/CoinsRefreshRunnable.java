/*
 * Wraps the activity's refreshCoinCount in a Runnable for code that takes a task to run, and holds
 * the activity until then.
 */
package com.pelnovan.android.activity.store;

/**
 * Brings the coin counter in the action bar up to the session's balance.
 */
class CoinsRefreshRunnable implements Runnable {
	final StoreViewerActivity activity;

	CoinsRefreshRunnable(StoreViewerActivity storeViewerActivity) {
		activity = storeViewerActivity;
	}

	@Override
	public void run() {
		activity.refreshCoinCount();
	}
}
