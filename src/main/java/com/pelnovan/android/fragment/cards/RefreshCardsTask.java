/*
 * Fetches all cards in the background, then reloads the sheet's filters, which starts a new list
 * load.
 */
package com.pelnovan.android.fragment.cards;

import android.os.AsyncTask;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.request.CardAllRequest;

class RefreshCardsTask extends AsyncTask<Void, Void, Void> {
	
	final CardSheetFragment owner;
	
	RefreshCardsTask(CardSheetFragment fragment) {
		owner = fragment;
	}

	@Override protected void onPostExecute(Void aVoid) {
		onRefreshDone(aVoid);
	}

	@Override protected Void doInBackground(Void... unused) {
		return refreshInBackground(unused);
	}
	
	protected Void refreshInBackground(Void... unused) {
		try {
			new CardAllRequest(PelnovanApplication.appContext).execute();
		} catch (TransientException | PermanentException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected void onRefreshDone(Void aVoid) {
		super.onPostExecute(aVoid);
		// A cancelled refresh leaves refreshTask and the list alone, since startRefresh cancels
		// the old task only when it starts a new one.
		if (!isCancelled()) {
			owner.refreshTask = null;
			owner.reloadFilters();
		}
	}
}
