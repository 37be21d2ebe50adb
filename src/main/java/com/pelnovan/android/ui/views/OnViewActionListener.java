/*
 * Single-method callback that is handed a View.
 */
package com.pelnovan.android.ui.views;

import android.view.View;

public interface OnViewActionListener {

	public void onViewAction(View view);
	
}
