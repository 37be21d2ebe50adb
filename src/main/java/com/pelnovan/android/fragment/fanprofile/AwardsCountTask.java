/*
 * Counts, in the background, the awards the signed-in fan has neither earned nor viewed, and hands
 * the number to the fragment to show as an alert badge. doInBackground queries the database off
 * the main thread. onPostExecute then passes the count to showAwardsAlert on the UI thread. The
 * fan comes from UserSession, not the fragment, so the fragment starts this task only on the own
 * profile.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.os.AsyncTask;

import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Loading task for the Awards count
 */
class AwardsCountTask extends AsyncTask<Void, Void, Integer> {
	final FanProfileInfoFragment fragment;

	AwardsCountTask(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			final PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
			final String fanId = UserSession.getInstance().getFanName();

			final List<MyAward> awards = helper.getMyAwardDao().queryForEq("fanName", fanId);
			// Keyed by award id, so the key set is the list of earned ids that the count below
			// excludes.
			final HashMap<String, MyAward> earned = new HashMap<String, MyAward>();
			for (final MyAward award : awards) {
				earned.put(award.getId(), award);
			}

			// Counts awards with status Available or Going Fast. The earned-id and not-viewed
			// filters are written out again in each branch of the OR. For example, if "a" is
			// earned and "a" and "b" are unviewed Available awards, the count is 1.
			final int ret = (int) PelnovanDatabaseHelper.getInstance().getAwardDao().queryBuilder().where()
				.eq("status", "Available").and().notIn("id", earned.keySet()).and().eq("isViewed", false)
				.or()
				.eq("status", "Going Fast").and().notIn("id", earned.keySet()).and().eq("isViewed", false)
				.countOf();
			return ret;
		} catch (SQLException ex) {
			ex.printStackTrace();
			// The SQL failure is printed and then rethrown unchecked, so the task fails instead of
			// posting a count.
			throw new RuntimeException(ex);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		showAwardsCount(result);
	}

	protected void showAwardsCount(Integer result) {
		super.onPostExecute(result);
		fragment.showAwardsAlert(result);
	}
}
