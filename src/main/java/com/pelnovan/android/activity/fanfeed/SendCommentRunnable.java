/*
 * Sends a comment by passing a SendCommentCommand to a.d.b. For trade comments it then also passes
 * a TradeDetailsCommand for the activity's trade.
 */
package com.pelnovan.android.activity.fanfeed;

import android.text.TextUtils;

import com.pelnovan.android.command.fanfeed.SendCommentCommand;
import com.pelnovan.android.command.trades.TradeDetailsCommand;
import com.pelnovan.android.database.Comment;

/* package */class SendCommentRunnable implements Runnable {

	/* package */final CommentsActivity activity;
	/* package */final String commentText;
	/* package */final String commentTarget;

	/* package */SendCommentRunnable(CommentsActivity activity, String commentText, String commentTarget) {
		this.activity = activity;
		this.commentText = commentText;
		this.commentTarget = commentTarget;
	}

	@Override
	public void run() {
		// The target doubles as the contest id, which only contest comments read.
		SendCommentCommand command = new SendCommentCommand(commentTarget, commentText, activity.commentType, commentTarget);
		co.touchlab.android.superbus.a.d.b(activity, command);
		// The comment type is read when run() executes. TextUtils.equals accepts a null type, in
		// which case no trade details are requested. The trade details command always comes after
		// the send.
		if (TextUtils.equals(activity.commentType, Comment.CommentType.TRADE.getType())) {
			TradeDetailsCommand tradeDetailsCommand = new TradeDetailsCommand(activity.tradeId);
			co.touchlab.android.superbus.a.d.b(activity, tradeDetailsCommand);
		}
	}
}
