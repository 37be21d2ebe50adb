/*
 * Click handler CommentFeedAdapter binds to a comment's avatar; it passes that comment to the
 * adapter's callback through onCommentAdded.
 */
package com.pelnovan.android.adapter.d;

import android.view.View;

import com.pelnovan.android.database.Comment;

class CommentClickListener implements View.OnClickListener {

	final CommentFeedAdapter adapter;
	final Comment comment;

	CommentClickListener(CommentFeedAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onCommentAdded(comment);
	}
}
