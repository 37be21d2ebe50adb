/*
 * Loader callbacks for the current fan's profile, loaded by the fan id from the session. When
 * loading finishes, the fan's locked card ids go to the activity and an attached card detail
 * fragment refreshes its current page. The next step then depends on restrictedPlayer: either a
 * store fetch is issued here or the card loader is restarted.
 */
package com.pelnovan.android.activity.store;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.store.StoreFetchCommand;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

import co.touchlab.android.superbus.a.d;

class StoreProductsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
	final StoreViewerActivity activity;

	StoreProductsLoaderCallbacks(StoreViewerActivity storeViewerActivity) {
		this.activity = storeViewerActivity;
	}

	@Override
	public Loader<Fan> onCreateLoader(int id, Bundle args) {
		return new FanProfileLoader(activity, UserSession.getInstance().getFanId());
	}

	@Override
	public void onLoadFinished(Loader<Fan> loader, Fan data) {
		// Get all locked cards.
		if (data != null) {
			activity.setLockedIds(data.getLockedCards());
			CardDetailFragment fragment = activity.findCardDetailFragment();
			// isAdded skips a fragment that is found but not attached to the activity.
			if (fragment != null && fragment.isAdded()) {
				fragment.refreshCurrentPage();
			}
		}

		// Get store configuration
		if (TextUtils.isEmpty(activity.restrictedPlayer)) {
			d.a(PelnovanApplication.appContext, new StoreFetchCommand(activity.restrictedPlayer));
		} else {
			activity.restartCardLoader();
		}
	}

	@Override
	public void onLoaderReset(Loader<Fan> loader) {
	}
}
