/*
 * Loader callbacks that load the current user's cards for the activity's pendingCardIds and
 * publish the result into the activity's cardLookup, keyed by player id. After each load, a
 * CardDetailFragment shown under the tag "dialog" is refreshed. If pendingCardDetail was set, a
 * ReloadCardsRunnable is posted on the activity's handler to reapply the pending cards.
 */
package com.pelnovan.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.android.util.UserSession;

import java.util.HashMap;
import java.util.List;

class CardsLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CardInfo>>
{
  final BaseActivity activity;

  CardsLoaderCallbacks(final BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args)
  {
    FanCardsLoader cardsLoader = new FanCardsLoader(UserSession.getInstance().getUserId(), this.activity.pendingCardIds);
    return cardsLoader;
  }

  @Override
  public void onLoaderReset(Loader<List<CardInfo>> loader)
  {
  }

  @Override
  public void onLoadFinished(Loader<List<CardInfo>> loader, List<CardInfo> data)
  {
    // A new map replaces the old one on each load, so cards missing from this result drop out.
    // When two cards share a player id, the later one overwrites the earlier.
    this.activity.cardLookup = new HashMap<String, CardInfo>();
    for (CardInfo card : data)
    {
      this.activity.cardLookup.put(card.getPlayer().getPlayerId(), card);
    }

    Fragment dialog = this.activity.getSupportFragmentManager().findFragmentByTag("dialog");
    if ((dialog != null) && (dialog instanceof CardDetailFragment))
    {
      this.activity.cardDetailDialog = (CardDetailFragment) dialog;
      // Only a fragment that is still attached is asked to refresh its current page.
      if (this.activity.cardDetailDialog.isAdded())
      {
        this.activity.cardDetailDialog.refreshCurrentPage();
      }
    }

    if (this.activity.pendingCardDetail)
    {
      // The flag is cleared before posting, so a single pending request schedules exactly one
      // reload.
      this.activity.pendingCardDetail = false;
      this.activity.handler.post(new ReloadCardsRunnable(this));
    }
  }
}
