/*
 * Loads the other fan's profile and stores it as the fragment's trade partner. When a profile
 * arrives, its locked cards are passed to the activity as filter ids and the card adapter is
 * refreshed.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;

/*
 *
 * LOADER CALLBACKS
 *
 */

class OtherFanLockedCardsCallbacks implements LoaderManager.LoaderCallbacks<Fan> {

    /**
     * Fills owner.partner and the activity's filter ids from the other fan's profile.
     */
    final OtherFanOnboardingFragment owner;

    OtherFanLockedCardsCallbacks(OtherFanOnboardingFragment owner) {
        this.owner = owner;
    }

    @Override
    public Loader<Fan>
    onCreateLoader(int i, Bundle bundle) {
        // Relies on otherFanName being read from the arguments before initLoader, which onCreate
        // does.
        return new FanProfileLoader(owner.getActivity(), owner.otherFanName);
    }

    @Override
    public void onLoadFinished(Loader<Fan> fanELoader,
            Fan fan) {

        if (fan == null) {

            // the loader can deliver null
            owner.partner = new Fan(owner.otherFanName);
        } else {
            owner.partner = fan;

            ((Onboarding2015TradeActivity) owner.getActivity()).setFilterIds(owner.partner.getLockedCards());
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> fanELoader) {
        // do nothing
    }
}
