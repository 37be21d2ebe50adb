/*
 * Loader callbacks around a CardListLoader made with a null argument. Each result is copied into
 * one list shared by the all-cards and checklist adapters, which are created on the first load and
 * refilled on later ones. It also counts the meldable players into meldStoreCount and redraws the
 * navigation list.
 */
package com.pelnovan.android.activity.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.CardListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader 0, for the user's own cards outside match mode: every player with the user's counts,
 * which fills the tabs beside the user's own and locked cards (all cards, checklist and the
 * meldable cards of the melder store). The tab on show is set up again once its adapter exists.
 */
class LockedCardsLoader implements LoaderManager.LoaderCallbacks<List<PlayerData>> {

	final CardsActivity activity;

	LockedCardsLoader(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<List<PlayerData>> onCreateLoader(int id, Bundle args) {
		return new CardListLoader(activity, null, false);
	}

	@Override
	public void onLoadFinished(Loader<List<PlayerData>> loader, List<PlayerData> data) {
		// A null result keeps the previous adapters and count.
		if (data == null) {
			return;
		}

		// One copy backs both adapters, so they always show the same players; the loader's own
		// list is never handed on.
		ArrayList<PlayerData> players = new ArrayList<PlayerData>(data);
		int meldable = 0;
		for (PlayerData player : players) {
			if (player.isMeldable()) {
				meldable++;
			}
		}
		// Example: 3 meldable players out of 50 give meldStoreCount 3.
		activity.meldStoreCount = meldable;

		if (activity.allCardsAdapter == null) {
			activity.allCardsAdapter = new SortedMiniCardAdapter(activity, activity, activity, players,
					activity.showSuperRare);
		} else {
			activity.allCardsAdapter.setCards(players);
		}

		if (activity.checklistAdapter == null) {
			activity.checklistAdapter = new ChecklistPlayerAdapter(activity, activity, players, true, false);
		} else {
			activity.checklistAdapter.setCards(players);
		}

		CardsActivity.CardsNavigationItems current = activity.currentItem;
		// Play mode shows the own cards on every tab, so it is left as it is.
		if (!activity.cardsFragment.isPlayModeOpen() && (current == CardsActivity.CardsNavigationItems.ALLCARDS
				|| current == CardsActivity.CardsNavigationItems.CHECKLIST
				|| current == CardsActivity.CardsNavigationItems.MELDERSTORE)) {
			// Running the selection again for the current tab lets it pick up an adapter that may
			// have just been created.
			activity.onNavigationItemSelected(current.ordinal(), 0);
		}
		if (activity.navigationCallback != null) {
			// Redrawn after meldStoreCount is set, so the navigation list reflects the new count.
			activity.navigationCallback.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<PlayerData>> loader) {
	}
}
