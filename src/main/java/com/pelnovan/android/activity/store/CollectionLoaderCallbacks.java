/*
 * Loads the profile of the named fan through FanProfileLoader and, once it arrives, opens the
 * store screen's onboarding pack chooser if that fan has no cards. Nothing is done when the loader
 * is reset.
 */
package com.pelnovan.android.activity.store;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;

class CollectionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final StoreViewerActivity activity;
    final String fanName;

    CollectionLoaderCallbacks(StoreViewerActivity theActivity, String theName) {
        activity = theActivity;
        fanName = theName;
    }

    @Override
    public Loader<Fan> onCreateLoader(int id, Bundle args) {
        return new FanProfileLoader(activity, fanName, false);
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan data) {
        // Any count below 1 opens the chooser. Only activity is null-checked, so data must not be
        // null here.
        if (activity != null && data.getCountCards() < 1) {
            activity.showOnboardingPackChooser();
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> loader) {
    }
}
