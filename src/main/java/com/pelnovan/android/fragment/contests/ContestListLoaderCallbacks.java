/*
 * Loads a contest's leaderboard for LeaderboardFragment through a LoaderManager and applies the
 * result to the fragment's views. onCreateLoader builds a ContestLeaderboardLoader for the
 * fragment's contestId. onLoadFinished then either passes non-empty rows to setRows or clears the
 * loading state.
 */
package com.pelnovan.android.fragment.contests;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.loader.contests.ContestLeaderboardLoader;

import java.util.List;

class ContestListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<ContestLeaderboard>> {
    final LeaderboardFragment fragment;

    ContestListLoaderCallbacks(final LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<List<ContestLeaderboard>> onCreateLoader(final int id, final Bundle args) {
        // contestId is read when the loader is created. It must be set on the fragment before the
        // loader is started.
        return new ContestLeaderboardLoader(fragment.getActivity(), fragment.contestId);
    }

    @Override
    public void onLoadFinished(final Loader<List<ContestLeaderboard>> loader, final List<ContestLeaderboard> data) {
        // Null and empty results are handled alike: the spinner is hidden and loading ends, but
        // rows are left unchanged; an empty result shows the empty view.
        if (data == null || data.size() == 0) {
            // progressBar may be null and is checked. emptyView is used in both branches without a
            // check, so it must exist before results arrive.
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (data != null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.setRefreshing(false);
        } else {
            // The empty view is hidden before rows are set, so a previous empty result does not
            // stay visible over the new rows.
            fragment.emptyView.setVisibility(View.GONE);
            fragment.setRows(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ContestLeaderboard>> loader) {
        // No op
    }
}
