/*
 * Implements BillingHandler with no purchasing backend and no state. One lazily created instance
 * serves every activity, so calls may come in any order. Fetching stores broadcasts at once, with
 * no waiting for a service. Connect, disconnect and activity results do nothing.
 */
package com.pelnovan.android.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.Store.StoreType;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * Purchase handler for installs from the Amazon Appstore. The Appstore's purchasing service is
 * not part of this build, so nothing is sold through it: the stores are handed on without their
 * coin stores, as StoreBilling does when no product is sold through Google, and a purchase answers
 * that the item is not available. Coins are never granted here.
 */
public class AmazonPurchaseHandler implements BillingHandler {

	private static AmazonPurchaseHandler instance;

	private AmazonPurchaseHandler() {
	}

	/**
	 * Synchronized, so concurrent first calls still end with a single instance.
	 */
	public static synchronized AmazonPurchaseHandler getInstance() {
		if (instance == null) {
			instance = new AmazonPurchaseHandler();
		}
		return instance;
	}

	@Override
	public void fetchStores(ArrayList<Store> stores, ArrayList<Store> productStores) {
		// productStores is not read. The broadcast carries the stores with coin stores removed,
		// plus an empty new list.
		BroadcastSender.sendStoreBroadcast(Store.filterOutStoreByType(stores, StoreType.COINS),
				new ArrayList<Store>(), true);
	}

	@Override
	public void connect(Activity hostActivity) {
		// Nothing to bind.
	}

	@Override
	public void disconnect(Activity hostActivity) {
		// Nothing to unbind.
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false for every request code.
		return false;
	}

	@Override
	public void startPurchase(String code) {
		// The code is ignored. The message comes from the application context, so no activity is
		// needed.
		ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_not_available_error),
				Toast.LENGTH_LONG);
	}
}
