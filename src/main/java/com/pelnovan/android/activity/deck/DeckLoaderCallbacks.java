/*
 * Connects DeckActivity's loader manager to its adapter. A DeckLoader reads the deck for
 * activity.contestId, and the deck is passed to the adapter. Each deck that arrives then starts a
 * fresh player loader, whose callbacks receive both this object and that deck.
 */
package com.pelnovan.android.activity.deck;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.loader.contests.DeckLoader;

/**
 * Loads the contest's deck, hands it to the adapter and then loads the fan's cards of that deck.
 */
class DeckLoaderCallbacks implements LoaderManager.LoaderCallbacks<ContestDeck> {

	final DeckActivity activity;

	DeckLoaderCallbacks(DeckActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<ContestDeck> onCreateLoader(int id, Bundle args) {
		return new DeckLoader(activity, activity.contestId);
	}

	@Override
	public void onLoadFinished(Loader<ContestDeck> loader, ContestDeck deck) {
		// A null deck, or an adapter that is not yet built, stops here, so no card list is loaded
		// for that delivery.
		if (deck == null || activity.adapter == null) {
			return;
		}
		activity.adapter.setDeckModel(deck);
		// The card list depends on the deck (its eligible or in-deck players), so it is loaded
		// again for every deck that arrives.
		activity.getSupportLoaderManager().restartLoader(DeckActivity.LOADER_ID_PLAYERS, null,
				new PlayerListLoaderCallbacks(this, deck));
	}

	@Override
	public void onLoaderReset(Loader<ContestDeck> loader) {
	}
}
