package com.pelnovan.android.activity.store;

import com.pelnovan.android.database.Store;

import java.util.ArrayList;

/**
 * Implemented by the store fragments that show the stores the activity has loaded.
 */
public interface StoresCallback {

	/**
	 * Hands over the current stores, already cleaned up; may be null before the first load.
	 */
	void onStoresLoaded(ArrayList<Store> stores);
}
