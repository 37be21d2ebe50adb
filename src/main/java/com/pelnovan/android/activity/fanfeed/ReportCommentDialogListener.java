/*
 * Acts only on the report dialog's right button. It marks the comment as flagged in the local
 * database through an AsyncTask and sends the report through a runnable on BackgroundExecutor. It
 * then drops the comment from the visible list and shows a toast. Every button returns true.
 */
package com.pelnovan.android.activity.fanfeed;

import android.widget.Toast;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.fragment.fanprofile.FanFeedCommentFragment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

/* package */class ReportCommentDialogListener implements ButtonListener {

	/* package */final CommentsActivity activity;
	/* package */final Comment comment;

	/* package */ReportCommentDialogListener(CommentsActivity activity, Comment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public boolean onButtonClick(BaseMessageDialog.ButtonType type, String clickedButtonText, String message) {
		if (type == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
			// The local flag and the report are started independently, with no ordering between
			// the two.
			new ReportCommentTask(this).execute();
			BackgroundExecutor.execute(new ReportCommentRunnable(this));
			// The fragment is looked up by the tag "fragment" and may be absent. The cast requires
			// any fragment with that tag to be a FanFeedCommentFragment.
			FanFeedCommentFragment commentFragment = (FanFeedCommentFragment)activity.getSupportFragmentManager()
					.findFragmentByTag("fragment");
			if (commentFragment != null) {
				commentFragment.removeComment(comment);
			}
			ToastHelper.showToast(R.string.toast_comment_reported, Toast.LENGTH_SHORT);
		}
		return true;
	}
}
