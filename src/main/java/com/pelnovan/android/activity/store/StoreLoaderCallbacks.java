/*
 * Loader callbacks for the store activity's player data. The loader is a SingleCardLoader for the
 * activity's restrictedPlayer. When it finishes, the result is stored in activity.player, and a
 * StoreFetchCommand for that same player is passed to d.a together with the application context.
 */
package com.pelnovan.android.activity.store;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.store.StoreFetchCommand;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.SingleCardLoader;

class StoreLoaderCallbacks implements LoaderManager.LoaderCallbacks<PlayerData> {
	final StoreViewerActivity activity;

	StoreLoaderCallbacks(StoreViewerActivity storeViewerActivity) {
		activity = storeViewerActivity;
	}

	@Override
	public Loader<PlayerData> onCreateLoader(int id, Bundle args) {
		return new SingleCardLoader(activity, activity.restrictedPlayer, true);
	}

	@Override
	public void onLoadFinished(Loader<PlayerData> loader, PlayerData data) {
		activity.player = data;
		d.a(PelnovanApplication.appContext, new StoreFetchCommand(activity.restrictedPlayer));
	}

	/**
	 * A reset leaves activity.player unchanged.
	 */
	@Override
	public void onLoaderReset(Loader<PlayerData> loader) {
	}
}
