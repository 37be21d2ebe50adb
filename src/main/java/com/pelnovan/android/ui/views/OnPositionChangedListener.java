/*
 * Receives the adapter position of the item under the view's centre.
 */
package com.pelnovan.android.ui.views;

public interface OnPositionChangedListener {
	
	public void onPositionChanged(int position);

}
