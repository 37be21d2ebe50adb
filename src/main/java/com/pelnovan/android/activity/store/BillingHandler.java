/*
 * Contract for the store's billing backend: checking and broadcasting store lists, binding to a
 * host activity, starting purchases and handling their activity results.
 */
package com.pelnovan.android.activity.store;

import android.app.Activity;
import android.content.Intent;

import com.pelnovan.android.database.Store;

import java.util.ArrayList;

interface BillingHandler {

	void fetchStores(ArrayList<Store> stores, ArrayList<Store> productStores);

	void connect(Activity hostActivity);

	void disconnect(Activity hostActivity);

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	void startPurchase(String code);
}
