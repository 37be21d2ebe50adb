/*
 * Loads the current session's fan profile for GuestConversionFragment. When a profile arrives, it
 * is stored on the fragment with its favorite team and class cleared, and the send button is
 * enabled; until then the button stays disabled.
 */
package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class AccountLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {

    final GuestConversionFragment fragment;
    final UserSession dataSource;

    AccountLoaderCallbacks(GuestConversionFragment fragment, UserSession dataSource) {
        this.fragment = fragment;
        this.dataSource = dataSource;
    }

    @Override
    public Loader<Fan> onCreateLoader(int id, Bundle args) {
        // The fan id is read from the UserSession given at construction, at the moment the loader
        // is created.
        return new FanProfileLoader(fragment.getActivity(), dataSource.getFanId());
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan data) {
        // A null result leaves user unset and the send button disabled, so the form cannot be
        // submitted.
        if (data != null) {
            fragment.user = data;

            // Clear the favorite selection
            fragment.user.setFavTeamId("");
            fragment.user.setFavClassId("");
            fragment.sendButton.setEnabled(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Fan> loader) {
    }

}
