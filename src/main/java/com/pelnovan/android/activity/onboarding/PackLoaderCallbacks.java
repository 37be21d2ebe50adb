/*
 * Loads the signed-in fan's player ids and hands them to ApplyPackRunnable, which chooses between
 * the default and the special pack dialog.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.loader.FanPlayerIdLoader;
import com.pelnovan.android.util.UserSession;

import java.util.ArrayList;

class PackLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<String>> {

	final PackDismissListener owner;

	PackLoaderCallbacks(PackDismissListener owner) {
		this.owner = owner;
	}

	@Override
	public Loader<ArrayList<String>> onCreateLoader(int arg0, Bundle arg1) {
		// The fan id is read from the session when the loader is created.
		return new FanPlayerIdLoader(UserSession.getInstance()
				.getFanId(), 5);
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<String>> arg0,
			ArrayList<String> data) {

		// Run on the UI, one event later
		new Handler().post(new ApplyPackRunnable(this, data));
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<String>> arg0) {

	}
}
