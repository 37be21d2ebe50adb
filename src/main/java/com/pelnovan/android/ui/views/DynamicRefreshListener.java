/*
 * Refresh callback that the layout installs on its base class: when a pull triggers a refresh, it
 * fades the overlay in, then forwards to the client listener if one is set.
 */
package com.pelnovan.android.ui.views;

import android.support.v4.widget.SwipeRefreshLayout;

class DynamicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final DynamicSwipeRefreshLayout layout;
	
	
	DynamicRefreshListener(DynamicSwipeRefreshLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void onRefresh() {
		this.layout.animateOverlay(true);
		if(this.layout.refreshListener != null){
			this.layout.refreshListener.onRefresh();
		}
	}

}
