package com.pelnovan.android.listener;

import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.enums.StoreAction;

/**
 * Listener told which action was taken on which product of which store, so one callback covers
 * every store action.
 */
public interface StorePurchaseListener
{
	/**
	 * Callback for when a store action is taken.
	 * 
	 * @param store Store the action was taken for.
	 * @param product Product the action was taken for.
	 * @param action Store action that was taken.
	 */
	public void onStoreAction(Store store, StoreProduct product, StoreAction action);
}
