package com.pelnovan.android.ui.views;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cg;

class CardStatsScrollListener extends cg {
	
	final PelnovanCardStatsView statsView;

	
	CardStatsScrollListener(final PelnovanCardStatsView statsView){
		this.statsView = statsView;
	}
	
    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
    }

	@Override
	public void a(RecyclerView recyclerView, int dx, int dy) {
		this.statsView.scrolling = false;
		super.a(recyclerView, dx, dy);
		// Re-evaluates which bar sits under the center after every scroll step.
		this.statsView.updateSelection(recyclerView);
	}

}
