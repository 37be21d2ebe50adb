/*
 * Caches the views of one fan-feed comment row, looked up by id once when CommentFeedAdapter
 * inflates either the phone or the tablet layout. Both layouts therefore need all these ids with
 * matching view types, or a cast here fails.
 */
package com.pelnovan.android.adapter.d;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.walkingdead.R;

public class CommentHolder {
	TextView reportedText;
	CircleImageView avatar;
	TextView nameText;
	StarsCollection ratingStars;
	TextView ratingCountText;
	TextView scoreText;
	TextView commentText;
	TextView timestampText;
	ImageButton replyButton;
	TextView likeCountText;
	/**
	 * Kept as a plain View because the adapter only attaches a click listener to it.
	 */
	View flagsView;
	
	public CommentHolder(View v) {
		reportedText = (TextView) v.findViewById(R.id.reported);
		avatar = (CircleImageView)v.findViewById(R.id.profilePic);
		nameText = (TextView) v.findViewById(R.id.fanName);
		ratingStars = (StarsCollection) v.findViewById(R.id.fanRating);
		ratingCountText = (TextView) v.findViewById(R.id.numRatings);
		scoreText = (TextView) v.findViewById(R.id.collectionScore);
		commentText = (TextView) v.findViewById(R.id.comment); 
		timestampText =  (TextView) v.findViewById(R.id.timestamp);
		replyButton = (ImageButton) v.findViewById(R.id.replyButton);
		likeCountText = (TextView) v.findViewById(R.id.numLikes);
		flagsView = v.findViewById(R.id.flags);
	}
}
