/*
 * Loads the other fan's profile for GetTradeFragment and stores it as the fragment's partner. When
 * a profile is found, the fan's locked cards become the BuildTradeActivity's filter ids and the
 * card adapter redraws. When none is found, a new Fan built from just the name is stored and
 * nothing else changes.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;

import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.loader.FanProfileLoader;

class LockedCardsLoaderCallbacks2 implements android.support.v4.app.LoaderManager.LoaderCallbacks<Fan> {
  final GetTradeFragment fragment;

  LockedCardsLoaderCallbacks2(GetTradeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public android.support.v4.content.Loader<Fan> onCreateLoader(int id, Bundle args) {
    return new FanProfileLoader(fragment.getActivity(), fragment.otherFanName);
  }

  @Override
  public void onLoadFinished(android.support.v4.content.Loader<Fan> fanLoader, Fan fan) {
    if (fan == null) {
      fragment.partner = new Fan(fragment.otherFanName);
    } else {
      fragment.partner = fan;
      ((BuildTradeActivity) fragment.getActivity()).setFilterIds(fragment.partner.getLockedCards());
      fragment.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader<Fan> fanLoader) {
  }
}
