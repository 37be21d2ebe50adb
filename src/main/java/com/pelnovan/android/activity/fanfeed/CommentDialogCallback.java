/*
 * Handles the comment dialog's buttons, where only the right button acts. It rejects empty text,
 * points trade comments at the trade, records fan feed comments for analytics and then asks the
 * activity to send. Every other button returns true and does nothing.
 */
package com.pelnovan.android.activity.fanfeed;

import android.widget.Toast;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

/* package */class CommentDialogCallback implements ButtonListener {

	/* package */final CommentsActivity activity;

	/* package */CommentDialogCallback(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onButtonClick(BaseMessageDialog.ButtonType type, String clickedButtonText, String message) {
		if (type == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
			// Null text, or text the activity judges empty, shows a toast and returns true without
			// sending anything.
			if (message == null || activity.isEmptyComment(message)) {
				ToastHelper.showToast(R.string.toast_no_comment, Toast.LENGTH_SHORT);
				return true;
			}
			else {
				// Trade comments always go to the trade id, which overwrites the activity's
				// targetId before the send below reads it.
				if (activity.commentType.equals(Comment.CommentType.TRADE.getType())) {
					activity.targetId = activity.tradeId;
				}
				// In reply mode, text equal to the bare reply prefix counts as empty and is
				// rejected the same way.
				if (activity.replyMode && message.equals(activity.getReplyPrefix())) {
					ToastHelper.showToast(R.string.toast_no_comment, Toast.LENGTH_SHORT);
					return true;
				}

				if (activity.commentType.equals(Comment.CommentType.FAN_FEED.getType())) {
					// track the post of a fan feed comment.
					AnalyticsTracker.trackFanFeedComment();
				}

				// The value returned by sendComment becomes the callback's own return value.
				return activity.sendComment(activity.targetId, message);
			}
		}

		return true;
	}

}
