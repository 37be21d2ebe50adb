/*
 * Reads the comment and the activity from the dialog listener it is given. When run, it passes a
 * ReportCommentCommand for that comment's id to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.ReportCommentCommand;

/* package */class ReportCommentRunnable implements Runnable {

	/* package */final ReportCommentDialogListener listener;

	/* package */ReportCommentRunnable(ReportCommentDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ReportCommentCommand reportCommentCommand = new ReportCommentCommand(listener.comment.getId());
		co.touchlab.android.superbus.a.d.b(listener.activity, reportCommentCommand);
	}
}
