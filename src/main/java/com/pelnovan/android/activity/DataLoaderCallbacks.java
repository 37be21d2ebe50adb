/*
 * Loader callbacks for any BaseActivity that load the signed-in fan's profile and store the loaded
 * Fan in the activity's playerInfo field.
 */
package com.pelnovan.android.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final BaseActivity activity;

    DataLoaderCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Fan> onCreateLoader(int i, Bundle bundle) {
        // The fan id is read from the UserSession singleton when the loader is created, not when
        // these callbacks are built.
        return new FanProfileLoader(activity, UserSession.getInstance().getFanId());
    }

    @Override
    public void onLoadFinished(Loader<Fan> fanLoader, Fan o) {
        activity.playerInfo = o;
    }

    /**
     * Nothing is released on reset, and playerInfo keeps its last value.
     */
    @Override
    public void onLoaderReset(Loader<Fan> fanLoader) {

    }
}
