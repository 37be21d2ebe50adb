/*
 * Like handler for a comment's like-count view: it marks the comment liked, raises its count,
 * reports it through onCommentDeleted and updates the view in place without a rebind.
 */
package com.pelnovan.android.adapter.d;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.database.Comment;
import com.pelnovan.walkingdead.R;

class LikeClickListener implements View.OnClickListener {

	final CommentFeedAdapter adapter;
	final Comment comment;

	LikeClickListener(CommentFeedAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(final View v) {
		if (!comment.isLiked()) { // Don't allow multiple click
			comment.setLiked(true);
			comment.setLikeCount(comment.getLikeCount() + 1);
			adapter.listener.onCommentDeleted(comment);
			// Expects v to be the like-count TextView holding a plain integer, so "7" becomes "8";
			// any other text makes parseInt throw.
			int i = Integer.parseInt(((TextView) v).getText().toString()) + 1;
			((TextView) v).setText("" + i);
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
		}
	}
}
