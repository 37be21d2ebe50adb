/*
 * Loader callbacks that load the session fan's profile through FanProfileLoader. Each finished
 * load stops the cards fragment's refresh indicator. A non-null result becomes the activity's
 * collection, refreshes an attached card detail dialog, restores selections, notifies the
 * navigation callback and clears the adapter selection.
 */
package com.pelnovan.android.activity.cards;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class CollectionLoaderCallbacks
implements LoaderManager.LoaderCallbacks<Fan> {

	final CardsActivity activity;
			
	CollectionLoaderCallbacks(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Fan> onCreateLoader(int arg0, Bundle arg1) {
		Loader<Fan> loader = new FanProfileLoader(activity, UserSession.getInstance().getFanId());
		return loader;
	}


	@Override
	public void onLoadFinished(Loader<Fan> loader, Fan data) {
		// The load a pull to refresh waits for has finished (or its command failed).
		activity.cardsFragment.setRefreshing(false);
		
		// A null result leaves the previous collection and UI unchanged; only the refresh
		// indicator is stopped.
		if (data != null) {
			
			activity.collection = data;
			// The dialog is found by its "dialog" tag and cached on the activity, so the activity
			// keeps pointing at the currently attached instance.
			Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialog");
			if (f != null && f instanceof CardDetailFragment) {
				activity.dialogFragment = (CardDetailFragment) f;
				// Only a fragment that is added gets its current page refreshed.
				if (activity.dialogFragment.isAdded()) {
					activity.dialogFragment.refreshCurrentPage();
				}
			}

			
			// These steps run after collection is assigned, so the restored selections and the
			// navigation rows, whose locked count is read from collection, see the new data.
			activity.restoreSelections();
			if (activity.navigationCallback != null) {
				activity.navigationCallback.notifyDataSetChanged();
			}
			activity.clearAdapterSelection();
		}
	}
	
	
	@Override
	public void onLoaderReset(Loader<Fan> arg0) {
		
	}
	
}
