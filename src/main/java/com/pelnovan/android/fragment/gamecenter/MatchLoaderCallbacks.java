/*
 * Connects a MatchListFragment to its MatchLoader. It builds a loader for either the fragment's
 * period or its id list, and on each result it hands the games to the fragment's adapter, hides
 * the progress bar, shows or hides the empty view and ends any pull-to-refresh.
 */
package com.pelnovan.android.fragment.gamecenter;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ProgressBar;

import com.pelnovan.android.database.Game;
import com.pelnovan.android.loader.MatchLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for match loading.
 */
class MatchLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Game>> {
    final MatchListFragment fragment;
    final ProgressBar progressBar;
    final View emptyView;

    @Override
    public void onLoaderReset(Loader<List<Game>> loader) {
    }

    MatchLoaderCallbacks(MatchListFragment fragment, ProgressBar progressBar, View emptyView) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
    }

    @Override
    public Loader<List<Game>> onCreateLoader(int id, Bundle args) {
        MatchLoader loader = null;
        // Reads the fragment's fields, so onActivityCreated must set matchIds and period before
        // initLoader runs.
        if (fragment.matchIds.length() == 0) {
            loader = new MatchLoader(fragment.getActivity(), fragment.period);
        } else {
            ArrayList<String> ids = new ArrayList<>();
            // "m1,m2" becomes the list [m1, m2]; the loader's third argument is null.
            String[] idsArray = fragment.matchIds.split(",");
            for (String id2: idsArray) {
                ids.add(id2);
            }
            loader = new MatchLoader(fragment.getActivity(), ids, null);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Game>> loader, List<Game> data) {
        // A null result leaves the list and the empty view as they are.
        if (data != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            fragment.adapter.setMatches(data);
            // The empty view shows only when the loaded list has no games.
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.setToolTipsVisible(false);
        }
        // Ends a pull-to-refresh once the matches have been reloaded.
        fragment.setRefreshing(false);
    }
}
