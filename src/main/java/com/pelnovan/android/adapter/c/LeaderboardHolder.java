/*
 * Caches the rank, name, points and avatar views of one leaderboard row, looked up once by id on
 * inflation so LeaderboardAdapter can rebind recycled rows through the view tag.
 */
package com.pelnovan.android.adapter.c;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.walkingdead.R;

public class LeaderboardHolder {
	
	TextView rankText;
	TextView nameText;
	TextView pointsText;
	CircleImageView avatar;
	
	public LeaderboardHolder(View v) {
		rankText = (TextView) v.findViewById(R.id.rank_text);
		nameText = (TextView) v.findViewById(R.id.fan_name);
		pointsText = (TextView) v.findViewById(R.id.pts_text);
		avatar = (CircleImageView)v.findViewById(R.id.fanProfileImage);
	}
}
