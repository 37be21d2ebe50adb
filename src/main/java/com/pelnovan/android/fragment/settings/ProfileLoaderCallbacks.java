/*
 * Loads the signed-in fan's profile for the settings fragment and stores it on the fragment once
 * it arrives.
 */
package com.pelnovan.android.fragment.settings;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class ProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final SettingsFragment fragment;
    final UserSession session;
    ProfileLoaderCallbacks(SettingsFragment f, UserSession s) {
        fragment = f;
        session = s;
    }

    @Override
    public Loader<Fan> onCreateLoader(int id, Bundle args) {
        // The fan id is read from the session when the loader is created, not when this object is
        // built.
        return new FanProfileLoader(fragment.getActivity(), session.getFanId());
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan data) {
        // A null result leaves any earlier profile in place, so the fragment keeps the last
        // non-null profile.
        if (data != null) {
            fragment.profile = data;
        }
    }

    /**
     * Nothing is cleared on reset; the fragment keeps its profile reference until onDestroyView
     * nulls it.
     */
    @Override
    public void onLoaderReset(Loader<Fan> loader) {
    }
}
