/*
 * Wraps one boolean, fixed at construction, in a new FanFeedCommentCommand on each run and passes
 * that command with the comments activity to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.FanFeedCommentCommand;

/* package */class FanFeedCommentRunnable implements Runnable {

	/* package */final CommentsActivity activity;
	/* package */final boolean fanFeedOnly;

	/* package */FanFeedCommentRunnable(CommentsActivity activity, boolean fanFeedOnly) {
		this.activity = activity;
		this.fanFeedOnly = fanFeedOnly;
	}

	@Override
	public void run() {
		FanFeedCommentCommand command = new FanFeedCommentCommand(fanFeedOnly);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
