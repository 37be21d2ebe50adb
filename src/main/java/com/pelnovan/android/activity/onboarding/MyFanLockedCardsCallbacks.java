/*
 * Loads the signed-in fan's profile, hands its locked cards to the onboarding activity as selected
 * ids, then has the fragment redraw its locked cards.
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

class MyFanLockedCardsCallbacks implements LoaderManager.LoaderCallbacks<Fan> {

    final MyFanOnboardingFragment owner;

    MyFanLockedCardsCallbacks(MyFanOnboardingFragment owner) {
        this.owner = owner;
    }

    @Override
    public Loader<Fan>
    onCreateLoader(int i, Bundle bundle) {
        // Reads the fragment's fanName, so onCreate sets it before starting this loader.
        return new FanProfileLoader(owner.getActivity(), owner.fanName);
    }

    @Override
    public void onLoadFinished(Loader<Fan> fanELoader, Fan fan) {

        // A null profile leaves the selected ids and the locked cards as they were.
        if (fan != null) {

            ((Onboarding2015TradeActivity) owner.getActivity()).setSelectedIds(fan.getLockedCards());
            owner.refreshLockedCards();
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> fanELoader) {
        // do nothing
    }
}
