/*
 * Returns the layout's refreshing state, so the overlay consumes touches only while a refresh is
 * showing and passes them on otherwise.
 */
package com.pelnovan.android.ui.views;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

	final DynamicSwipeRefreshLayout layout;

	
	OverlayTouchListener(DynamicSwipeRefreshLayout layout){
		this.layout = layout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.layout.isRefreshing();
	}

}
