/*
 * Loader callbacks that load the profile of the fan named by UserSession and, once loading
 * finishes, copy that fan's locked cards into the activity's selectedPlayers field.
 */
package com.pelnovan.android.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class ChecklistLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final ChecklistActivity activity;

    ChecklistLoaderCallbacks(final ChecklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Fan> onCreateLoader(int i, Bundle bundle) {
        return new FanProfileLoader(activity, UserSession.getInstance().getFanName());
    }

    @Override
    public void onLoadFinished(Loader<Fan> fanLoader, Fan fan) {
        // A null result leaves selectedPlayers as it was, and onLoaderReset clears nothing either.
        if (fan != null) {
            activity.selectedPlayers = fan.getLockedCards();
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> fanLoader) {
    }
}
