/*
 * Loader callbacks for HomeActivity that load the profile for a given fan id, store it as the
 * activity's favoritesStore and then notify the activity's listeners.
 */
package com.pelnovan.android.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;

class HomeDataLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final HomeActivity activity;
    final String fanId;

    HomeDataLoaderCallbacks(HomeActivity activity, String fanId) {
        this.activity = activity;
        this.fanId = fanId;
    }

    @Override
    public Loader<Fan> onCreateLoader(int i, Bundle bundle) {
        // Uses the fan id fixed at construction, whereas DataLoaderCallbacks reads the id from
        // UserSession.
        return new FanProfileLoader(activity, fanId);
    }

    @Override
    public void onLoadFinished(Loader<Fan> fanLoader, Fan o) {
        activity.favoritesStore = o;
        // Listeners are notified only after favoritesStore is set, so they see the new value.
        activity.notifyListeners();
    }

    @Override
    public void onLoaderReset(Loader<Fan> fanLoader) {

    }
}
