/*
 * Caches the article image, title, writer avatar, writer name, date, like count and comment count
 * views of one news row, looked up once when NewsAdapter inflates it.
 */
package com.pelnovan.android.adapter.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

public class NewsHolder {
	ImageView articleImage;
	TextView titleText;
	ImageView writerImage;
	TextView writerText;
	TextView dateText;
	TextView likeCountText;
	TextView commentCountText;
	/**
	 * Spacer that NewsAdapter makes visible whenever article images are shown.
	 */
	View spaceView;
	
	public NewsHolder(View v) {
		articleImage = (ImageView) v.findViewById(R.id.articleImage);
		titleText = (TextView) v.findViewById(R.id.articleTitle);
		writerImage = (ImageView) v.findViewById(R.id.writerImg);
		writerText = (TextView) v.findViewById(R.id.articleWriter);
		dateText = (TextView) v.findViewById(R.id.articleDate);
		likeCountText = (TextView) v.findViewById(R.id.likeCount);
		commentCountText = (TextView) v.findViewById(R.id.commentCount);
		spaceView = v.findViewById(R.id.space);
	}
}
