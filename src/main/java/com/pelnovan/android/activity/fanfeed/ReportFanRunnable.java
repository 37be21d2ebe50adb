/*
 * Collects, at construction, the comment whose author is being reported, a reason text and six
 * boolean flags. When run, it builds a ReportFanCommand from them and passes it with the report
 * activity to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.ReportFanCommand;
import com.pelnovan.android.database.Comment;

/* package */class ReportFanRunnable implements Runnable {

	/* package */final ReportFanActivity activity;
	/* package */final Comment comment;
	/* package */final String reason;
	/* package */final boolean flag1;
	/* package */final boolean flag2;
	/* package */final boolean flag3;
	/* package */final boolean flag4;
	/* package */final boolean flag5;
	/* package */final boolean flag6;

	/* package */ReportFanRunnable(ReportFanActivity activity, Comment comment, String reason, boolean flag1, boolean flag2,
			boolean flag3, boolean flag4, boolean flag5, boolean flag6) {
		this.activity = activity;
		this.comment = comment;
		this.reason = reason;
		this.flag1 = flag1;
		this.flag2 = flag2;
		this.flag3 = flag3;
		this.flag4 = flag4;
		this.flag5 = flag5;
		this.flag6 = flag6;
	}

	@Override
	public void run() {
		// Only the comment's fan name is sent, not the comment itself. The flags go in positional
		// order from flag1 to flag6, so swapping constructor arguments changes which flag the
		// command receives.
		ReportFanCommand command = new ReportFanCommand(comment.getFanName(), reason, flag1, flag2, flag3, flag4,
				flag5, flag6);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
