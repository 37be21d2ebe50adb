/*
 * Keeps the stats view's centre selection current while its RecyclerView scrolls: after each
 * scroll step it clears the view's scrolling flag and reselects whichever bar sits under the
 * centre.
 */
package com.pelnovan.android.ui.views;

import android.support.v7.widget.RecyclerView;

class CardStatsScrollListener extends RecyclerView.OnScrollListener {
	
	final PelnovanCardStatsView statsView;

	
	CardStatsScrollListener(final PelnovanCardStatsView statsView){
		this.statsView = statsView;
	}
	
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		this.statsView.scrolling = false;
		super.onScrolled(recyclerView, dx, dy);
		this.statsView.updateSelection(recyclerView);
	}

}
