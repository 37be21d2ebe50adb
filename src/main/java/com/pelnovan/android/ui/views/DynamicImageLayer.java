/*
 * One layer of a DynamicImageView: its own ImageView, built from that view's context, starting
 * fully transparent and in the UNSET state.
 */
package com.pelnovan.android.ui.views;

import android.widget.ImageView;

public class DynamicImageLayer {

	final DynamicImageView view;
	ImageView imageView;
	float alpha;
	DynamicImageView.LayerState state;
	
	
	public DynamicImageLayer(DynamicImageView view){
		this.view = view;
		this.imageView = new ImageView(this.view.getContext());
		this.alpha = 0f;
		state = DynamicImageView.LayerState.UNSET;
	}
	
}
