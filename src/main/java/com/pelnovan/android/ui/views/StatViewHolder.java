/*
 * Holds one stat row's BarStatView, found once by the bar id; the row must contain a BarStatView
 * with that id.
 */
package com.pelnovan.android.ui.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnovan.android.ui.views.barstat.BarStatView;
import com.pelnovan.walkingdead.R;

class StatViewHolder extends RecyclerView.ViewHolder { 

	BarStatView bar;
	
	public StatViewHolder(View view) {
		super(view);
		bar = (BarStatView) view.findViewById(R.id.bar);
	}

}
