/*
 * Loader callbacks that load the profile of activity.fanName and copy its locked cards into the
 * activity's selected-card set, then reapply the selections and redraw the own-cards adapter.
 */
package com.pelnovan.android.activity.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;

/**
 * Loader 4, for another fan's cards: that fan's profile, whose locked cards are the ones shown
 * locked in the grid.
 */
class AllCardsLoader implements LoaderManager.LoaderCallbacks<Fan> {

	final CardsActivity activity;

	AllCardsLoader(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Fan> onCreateLoader(int id, Bundle args) {
		return new FanProfileLoader(activity, activity.fanName);
	}

	@Override
	public void onLoadFinished(Loader<Fan> loader, Fan fan) {
		// A null profile leaves the locked set as it was.
		if (fan != null && activity.selectedCards != null) {
			// Cleared first, so cards no longer locked drop out and the set ends up equal to the
			// profile's locked cards.
			activity.selectedCards.clear();
			activity.selectedCards.addAll(fan.getLockedCards());
			// restoreSelections runs on the new set before the adapter is told to redraw.
			activity.restoreSelections();
			if (activity.myCardsAdapter != null) {
				activity.myCardsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Fan> loader) {
	}
}
