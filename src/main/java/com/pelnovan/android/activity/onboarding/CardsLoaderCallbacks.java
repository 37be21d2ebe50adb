/*
 * Loads the signed-in fan's profile for the card onboarding screen and pushes it into the
 * activity: the profile becomes the activity's collection, an attached picker dialog redraws its
 * current page, and locked cards are reapplied.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class CardsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    final CardsOnboardingActivity activity;

    CardsLoaderCallbacks(CardsOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Fan> onCreateLoader(int id, Bundle args) {
        return new FanProfileLoader(activity, UserSession.getInstance().getFanId());
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan fan) {
        // A null result is ignored, so any previously stored collection stays in place.
        if (fan == null) {
            return;
        }

        activity.collection = fan;

        // isAdded skips a picker dialog that exists but is not attached.
        if (activity.pickerDialog != null && activity.pickerDialog.isAdded()) {
            activity.pickerDialog.refreshCurrentPage();
        }

        activity.applyLockedCards();
    }

    @Override
    public void onLoaderReset(Loader<Fan> fanLoader) {
    }
}
