/*
 * Loader callbacks for LeaderboardFragment: the loader is built from the host's category and the
 * fragment's leaderboard name, and its result replaces the adapter's rows.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.loader.LeaderboardLoader;

import java.util.List;

class LeaderboardLoaderCallbacks implements LoaderCallbacks<List<LeaderboardRow>> {
	final LeaderboardFragment fragment;

	LeaderboardLoaderCallbacks(LeaderboardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public Loader<List<LeaderboardRow>> onCreateLoader(int id, Bundle args) {
		return new LeaderboardLoader(fragment.getActivity(),
				fragment.listener2.getLeaderboardCategory(), fragment.leaderboardName);
	}

	@Override
	public void onLoadFinished(Loader<List<LeaderboardRow>> loader,
			List<LeaderboardRow> data) {
		// The progress bar is hidden even when the result is null, and a null result keeps the
		// rows already shown.
		fragment.hideProgress();
		if (data != null) {
			fragment.adapter.setRows(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<LeaderboardRow>> loader) {
		// no op
	}
}
