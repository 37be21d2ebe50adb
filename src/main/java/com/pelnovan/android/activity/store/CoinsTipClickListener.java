/*
 * Passes the tapped view and its own content description to showTooltipText, so the view the
 * listener is set on decides the text shown.
 */
package com.pelnovan.android.activity.store;

import android.view.View;

/**
 * Shows the coin counter's help text, its content description, as a tooltip on the tapped view.
 */
class CoinsTipClickListener implements View.OnClickListener {
	final StoreViewerActivity activity;

	CoinsTipClickListener(StoreViewerActivity storeViewerActivity) {
		activity = storeViewerActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showTooltipText(view, view.getContentDescription());
	}
}
