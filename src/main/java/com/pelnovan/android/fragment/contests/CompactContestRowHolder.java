/*
 * Caches the four header and info row layouts of an inflated compact contest row so the list
 * adapter can reuse them when the row view is recycled, on top of the row view, clock timer and
 * fragment kept by the base holder.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.walkingdead.R;

class CompactContestRowHolder extends ContestRowHolder {

	RelativeLayout contestJoinHeader;
	RelativeLayout fanCountAndClockRow;
	RelativeLayout gamesDaysPrizeRow;
	RelativeLayout rankPtsPlaysRow;

	final ContestListFragment owner;

	public CompactContestRowHolder(ContestListFragment owner, View rowView, CountdownUpdater timer) {
		super(owner, rowView, timer);
		this.owner = owner;
		fanCountAndClockRow = (RelativeLayout) rowView.findViewById(R.id.fan_count_and_clock_row);
		gamesDaysPrizeRow = (RelativeLayout) rowView.findViewById(R.id.games_days_prize_row);
		rankPtsPlaysRow = (RelativeLayout) rowView.findViewById(R.id.rank_pts_plays_row);
		contestJoinHeader = (RelativeLayout) rowView.findViewById(R.id.contest_join_header);
	}


}
