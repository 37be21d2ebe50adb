/*
 * Carries Google's purchase JSON and the matching product, which may be null, to
 * StoreBilling.recordPurchase, so onActivityResult can run that work on a new thread.
 */
package com.pelnovan.android.activity.store;

import com.pelnovan.android.database.StoreProduct;

import org.json.JSONObject;

class PurchaseRecordRunnable implements Runnable {

	JSONObject purchaseData;
	StoreProduct product;
	final StoreBilling billing;

	PurchaseRecordRunnable(StoreBilling storeBilling, JSONObject data, StoreProduct p) {
		billing = storeBilling;
		purchaseData = data;
		product = p;
	}

	@Override
	public void run() {
		billing.recordPurchase(purchaseData, product);
	}

}
