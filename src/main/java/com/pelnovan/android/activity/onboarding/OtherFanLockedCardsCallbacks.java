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
     * Fills owner.fan and the activity's selected cards from the other fan's profile.
     */
    final OtherFanOnboardingFragment owner;

    OtherFanLockedCardsCallbacks(OtherFanOnboardingFragment owner) {
        this.owner = owner;
    }

    @Override
    public Loader<Fan>
    onCreateLoader(int i, Bundle bundle) {
        return new FanProfileLoader(owner.getActivity(), owner.fanName);
    }

    @Override
    public void onLoadFinished(Loader<Fan> fanELoader,
            Fan fan) {

        // Falls back to a Fan made from the name alone; selected cards stay unset and the adapter
        // is not refreshed.
        if (fan == null) {

            // the loader can deliver null
            owner.fan = new Fan(owner.fanName);
        } else {
            owner.fan = fan;

            ((Onboarding2015TradeActivity) owner.getActivity()).setSelectedCards(owner.fan.getLockedCards());
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> fanELoader) {
        // do nothing
    }
}
