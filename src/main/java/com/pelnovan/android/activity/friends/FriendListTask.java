/*
 * Runs the friend list request on a background thread, then feeds the result to the activity's
 * list fragment on the main thread. doInBackground reports only success or failure. The JSON
 * itself travels through the shared holder, so onPostExecute reads it only after a true result. In
 * invite mode the contest is applied after the friends are loaded, so it works on the fresh list.
 */
package com.pelnovan.android.activity.friends;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnovan.android.b.social.FriendListRequest;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.json.JsonObjectHolder;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

/**
 * Fetches the friend list from the server and hands it to the list fragment; in invite mode the
 * contest's invited fans are applied after.
 */
/* package */class FriendListTask extends AsyncTask<Void, Void, Boolean> {

	/* package */final FriendListActivity activity;
	/**
	 * Filled by the request in doInBackground and read in onPostExecute; AsyncTask runs these two
	 * in that order.
	 */
	private final JsonObjectHolder holder = new JsonObjectHolder();

	/* package */FriendListTask(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			new FriendListRequest(activity, holder).execute();
			return true;
		} catch (TransientException e) {
			Logger.log(FriendListActivity.class, e.toString());
		} catch (PermanentException e) {
			Logger.log(FriendListActivity.class, e.toString());
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// The screen may be closing, or the fragment gone, by the time the request ends; the
		// result is then dropped without a toast.
		if (activity.isFinishing() || activity.friendListFragment == null
				|| !activity.friendListFragment.isAdded()) {
			return;
		}
		if (!success) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// A JSONException from loading or applying the contest is only logged, so the list may be
		// left partly filled.
		try {
			activity.friendListFragment.loadFriends(holder.json);
			if (activity.isInviteMode() && activity.getContest() != null) {
				activity.friendListFragment.applyContest(activity.getContest());
			}
		} catch (JSONException e) {
			Logger.log(FriendListActivity.class, e.toString());
		}
	}
}
