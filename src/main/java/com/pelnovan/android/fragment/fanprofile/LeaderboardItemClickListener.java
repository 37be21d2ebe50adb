package com.pelnovan.android.fragment.fanprofile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Opens the fan action sheet for a tapped leaderboard row, except for the user's own row.
 */
class LeaderboardItemClickListener implements AdapterView.OnItemClickListener {
	final LeaderboardFragment fragment;

	LeaderboardItemClickListener(LeaderboardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignore clicks on the header rows
		if (view instanceof TextView) {
			return;
		}
		// Offset the position by the number of header views.
		int rowPosition = position - fragment.listView.getHeaderViewsCount();
		LeaderboardRow item = fragment.adapter.getRow(rowPosition);
		String name = item.fanName;
		// Tapping your own entry does nothing.
		if (!name.equals(UserSession.getInstance().getFanName())) {
			Team team = Team.getTeamById(item.favTeamId);
			// An unknown team falls back to the primary app color, as in the other fan rows.
			int teamColor = team == null ? fragment.getResources().getColor(R.color.pelnovan_primary) : team.getColor();
			FanActionFragment.newInstance(name, item.collectionScore, item.fanImageIfn, item.traderRatingCount,
					item.traderRating, teamColor)
					.show(fragment.getFragmentManager(), FanActionFragment.TAG6);
		}
	}
}
