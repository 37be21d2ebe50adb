/*
 * Keeps a flag and a comment text, both fixed at construction. When run, it builds a
 * ContestCommentCommand from them and passes it with the comments activity to a.d.b; each new text
 * needs a new runnable.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.contests.ContestCommentCommand;

/* package */class ContestCommentRunnable implements Runnable {

	/* package */final CommentsActivity activity;
	/* package */final boolean contestFlag;
	/* package */final String commentText;

	/* package */ContestCommentRunnable(CommentsActivity activity, boolean contestFlag, String commentText) {
		this.activity = activity;
		this.contestFlag = contestFlag;
		this.commentText = commentText;
	}

	@Override
	public void run() {
		ContestCommentCommand command = new ContestCommentCommand(contestFlag, commentText);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
