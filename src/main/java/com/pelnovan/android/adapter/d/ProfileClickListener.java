/*
 * Click handler CommentFeedAdapter shares among a comment's name, rating stars, rating count and
 * score; it passes the comment to the callback's onCommentUpdated.
 */
package com.pelnovan.android.adapter.d;

import android.view.View;

import com.pelnovan.android.database.Comment;

class ProfileClickListener implements View.OnClickListener {

	final CommentFeedAdapter adapter;
	final Comment comment;

	ProfileClickListener(CommentFeedAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onCommentUpdated(comment);
	}
}
