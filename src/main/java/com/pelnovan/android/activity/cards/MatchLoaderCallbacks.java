/*
 * Loader callbacks that load games for the activity's matchIds and matchPeriod. For a non-empty
 * result, they rebuild matchIdLists from each game's two team ids, install a GameCenterRowAdapter
 * on the cards fragment at the selected match, and then start the cards loader.
 */
package com.pelnovan.android.activity.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Game;
import com.pelnovan.android.loader.MatchLoader;

import java.util.ArrayList;
import java.util.List;

class MatchLoaderCallbacks
implements LoaderManager.LoaderCallbacks<List<Game>> {

	final CardsActivity activity;
			
	MatchLoaderCallbacks(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<List<Game>> onCreateLoader(int arg0, Bundle arg1) {

		final Loader<List<Game>> loader = new MatchLoader(activity, activity.matchIds, activity.matchPeriod);
		return loader;
	}
	
	@Override
	public void onLoadFinished(Loader<List<Game>> loader, List<Game> data) {
		
		// Null or empty results return early: matchIdLists keeps its old value and the cards
		// loader is not started from here.
		if (data == null || data.size() == 0) {
			return;
		}

		// Rebuilt from scratch each time. Entry i holds game i's team ids in order; for example, a
		// game between teams A and B becomes [A, B].
		activity.matchIdLists = new ArrayList<>();

		for (Game game : data) {

			ArrayList ids = new ArrayList();
			ids.add(game.getTeam1Id());
			ids.add(game.getTeam2Id());
			activity.matchIdLists.add(ids);
		}
		
		final GameCenterRowAdapter rowAdapter = new GameCenterRowAdapter(this, activity, data); 					
		activity.cardsFragment.setMatchesAdapter(rowAdapter, activity.selectedMatch);
		// Called last, after matchIdLists and the row adapter are in place.
		activity.initCardsLoader();
	}
	
	
	@Override
	public void onLoaderReset(Loader<List<Game>> arg0) {
		
	}
	
		
}
