/*
 * Calls CommentsActivity.reloadComments for any broadcast it receives and ignores the intent's
 * contents. The activity registers it in onCreate and unregisters it in onDestroy, so it never
 * outlives the activity it holds.
 */
package com.pelnovan.android.activity.fanfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* package */class CommentPostedReceiver extends BroadcastReceiver {

	/* package */final CommentsActivity activity;

	/* package */CommentPostedReceiver(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A posted comment has reached the server: the thread is fetched again to show it.
		activity.reloadComments();
	}
}
