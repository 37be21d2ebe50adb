/*
 * On a tap, calls showGetMoreCredits with the negation of isCoinStoreShowing(). While the coin
 * store is up, the flag is false, so buying coins is not offered again.
 */
package com.pelnovan.android.activity.store;

import android.view.View;

/**
 * A tap on the coin counter offers the ways to get more coins; buying coins is offered only while
 * the coin store is not already on show.
 */
class CoinsClickListener implements View.OnClickListener {
	final StoreViewerActivity activity;

	CoinsClickListener(StoreViewerActivity storeViewerActivity) {
		activity = storeViewerActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showGetMoreCredits(!activity.isCoinStoreShowing());
	}
}
