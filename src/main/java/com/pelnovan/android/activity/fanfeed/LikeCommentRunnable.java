/*
 * Holds one comment and, when run, passes a LikeCommentCommand to a.d.b together with the comments
 * activity. Only the comment's id goes into the command.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.LikeCommentCommand;
import com.pelnovan.android.database.Comment;

/* package */class LikeCommentRunnable implements Runnable {

	/* package */final CommentsActivity activity;
	/* package */final Comment comment;

	/* package */LikeCommentRunnable(CommentsActivity activity, Comment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void run() {
		LikeCommentCommand likeCommentCommand = new LikeCommentCommand(comment.getId());
		co.touchlab.android.superbus.a.d.b(activity, likeCommentCommand);
	}
}
