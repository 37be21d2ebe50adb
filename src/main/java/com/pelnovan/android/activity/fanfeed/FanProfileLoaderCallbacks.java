/*
 * Connects a LoaderManager to the fan profile screen. It creates a FanProfileLoader for the fan id
 * given at construction. When loading finishes, it stores the result on the activity and asks the
 * activity to show the profile.
 */
package com.pelnovan.android.activity.fanfeed;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;

/* package */class FanProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {

	/* package */final FanProfileActivity activity;

	/* package */final String fanId;

	/* package */FanProfileLoaderCallbacks(FanProfileActivity activity, String fanId) {
		this.activity = activity;
		this.fanId = fanId;
	}

	@Override
	public Loader<Fan> onCreateLoader(int id, Bundle args) {
		return new FanProfileLoader(activity, fanId);
	}

	@Override
	public void onLoadFinished(Loader<Fan> loader, Fan fan) {
		// The assignment comes first so that the activity already holds the new fan when
		// showFanProfile is called.
		activity.fan = fan;
		activity.showFanProfile();
	}

	/**
	 * Nothing is cleared on reset, so activity.fan keeps the last loaded value.
	 */
	@Override
	public void onLoaderReset(Loader<Fan> loader) {
	}
}
