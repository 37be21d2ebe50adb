/*
 * Marks the listener's comment as flagged inappropriate and saves it through the comment DAO's
 * createOrUpdate on an AsyncTask background thread.
 */
package com.pelnovan.android.activity.fanfeed;

import android.os.AsyncTask;

import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;

/* package */class ReportCommentTask extends AsyncTask<Void, Void, Boolean> {

	/* package */final ReportCommentDialogListener listener;

	/* package */ReportCommentTask(ReportCommentDialogListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			listener.comment.setFlaggedInappropriate(true);
			PelnovanDatabaseHelper.getInstance().getCommentDao().createOrUpdate(listener.comment);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return true;
	}
}
