/*
 * Holds the five child views of a leaderboard row, found by id once when the row is inflated, so
 * LeaderboardAdapter can rebind them without repeated lookups.
 */
package com.pelnovan.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.walkingdead.R;

public class LeaderboardViewHolder {

	TextView standing;
	TextView fanName;
	TextView teamName;
	TextView points;
	CircleImageView leaderboardImage;

	public LeaderboardViewHolder(View view) {

		standing = (TextView) view.findViewById(R.id.leaderboard_standing);
		fanName = (TextView) view.findViewById(R.id.fanName);
		teamName = (TextView) view.findViewById(R.id.teamName);
		points = (TextView) view.findViewById(R.id.leaderboard_points);
		leaderboardImage = (CircleImageView) view.findViewById(R.id.leaderboard_image);
	}
}
