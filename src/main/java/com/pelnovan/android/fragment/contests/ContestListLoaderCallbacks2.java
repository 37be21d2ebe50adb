/*
 * Creates the contest list loader for the fragment's period. When a non-null list arrives, it puts
 * a new adapter on the list view, gives it the contests and hides tool tips.
 */
package com.pelnovan.android.fragment.contests;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Contest;
import com.pelnovan.android.loader.contests.ContestsListLoader;

import java.util.List;

class ContestListLoaderCallbacks2 implements LoaderManager.LoaderCallbacks<List<Contest>>
{
    final ContestListFragment owner;

    ContestListLoaderCallbacks2(final ContestListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public Loader<List<Contest>> onCreateLoader(int i, Bundle bundle)
    {
        // Reads owner.period, which onActivityCreated sets before initLoader runs.
        return new ContestsListLoader(owner.getActivity(), owner.period);
    }

    @Override
    public void onLoadFinished(Loader<List<Contest>> loader, List<Contest> contests)
    {
        // A null result keeps the current adapter and its rows, but refreshing is still turned off
        // below.
        if (contests != null)
        {
            // A new adapter is built on each delivery, and the old one is dropped.
            owner.adapter = new ContestListAdapter(owner);
            owner.listView.setAdapter(owner.adapter);
            owner.adapter.setContests(contests);
            owner.setToolTipsVisible(false);
        }
        // Ends a pull-to-refresh once the fetched list has been reloaded.
        owner.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<List<Contest>> loader)
    {
    }
}
