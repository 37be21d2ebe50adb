/*
 * Plain LinearLayoutManager subtype; PelnovanCardStatsView creates it horizontal and not reversed,
 * and it adds no behaviour.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class StatsLayoutManager extends LinearLayoutManager {

	public StatsLayoutManager(Context context) {
		super(context);	
	}
	
	public StatsLayoutManager(Context context, int orientation, boolean reverseLayout){
		super(context, orientation, reverseLayout);
	}

	
}
