/*
 * Runs StoreBilling.crossCheckProducts on whichever thread executes it; fetchStores starts it on a
 * new thread.
 */
package com.pelnovan.android.activity.store;

class CrossCheckRunnable implements Runnable {

	final StoreBilling billing;

	CrossCheckRunnable(StoreBilling storeBilling) {
		billing = storeBilling;
	}

	@Override
	public void run() {
		billing.crossCheckProducts();
	}

}
