/*
 * Loads the signed-in fan's profile for ViewTradesActivity, caching it in tradesData so
 * isCardLockedFor can check locked cards, and refreshes the card detail dialog when it is showing.
 */
package com.pelnovan.android.activity.trades;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class TradesLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final ViewTradesActivity activity;
    TradesLoaderCallbacks(ViewTradesActivity viewTradesActivity) {
        activity=viewTradesActivity;
    }

    @Override
    public Loader<Fan> onCreateLoader(int i, Bundle bundle) {
        return new FanProfileLoader(activity, UserSession.getInstance().getFanId());
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan fan) {
        // A null result is ignored, so the previous tradesData stays in place.
        if (fan != null) {
            activity.tradesData = fan;

            // isAdded keeps the refresh away from a dialog that was dismissed or is not yet
            // attached.
            if (activity.buildFragment != null && activity.buildFragment.isAdded()) {
                activity.buildFragment.refreshCurrentPage();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> loader) {
    }
}
