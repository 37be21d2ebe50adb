/*
 * Loads the current fan's profile. When it arrives, it stores the fan's locked cards as the
 * activity's selected ids, then has the give fragment mark the matching visible grid cards as
 * locked.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;

import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.util.UserSession;

class LockedCardsLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks<Fan>
{
	final GiveTradeFragment fragment;
	
	LockedCardsLoaderCallbacks(GiveTradeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public android.support.v4.content.Loader<Fan> onCreateLoader(int id,
			Bundle args)
	{
		return new FanProfileLoader(fragment.getActivity(), UserSession.getInstance().getFanId());
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Fan> loader,
			Fan fan)
	{
		// A null profile leaves both the activity's set and the grid's lock marks unchanged.
		if (fan != null)
		{
			((BuildTradeActivity)fragment.getActivity()).setSelectedIds(fan.getLockedCards());
			fragment.refreshLockedCards();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Fan> loader)
	{

	}
}
