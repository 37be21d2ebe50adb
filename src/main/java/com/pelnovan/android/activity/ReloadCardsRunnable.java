/*
 * Posted by CardsLoaderCallbacks after a load when a card detail was pending. It reapplies the
 * activity's pendingCardIds at pendingPosition through setStarters.
 */
package com.pelnovan.android.activity;

class ReloadCardsRunnable implements Runnable
{
  final CardsLoaderCallbacks callbacks;

  ReloadCardsRunnable(final CardsLoaderCallbacks callbacks)
  {
    this.callbacks = callbacks;
  }

  @Override
  public void run()
  {
    this.callbacks.activity.setStarters(this.callbacks.activity.pendingCardIds, this.callbacks.activity.pendingPosition,
        null);
  }
}
