/*
 * Runnable that builds a CardLockCommand for one card id, with the given lock flag and a third
 * argument of true, and passes it to d.b with the activity as context.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.cards.CardLockCommand;

import co.touchlab.android.superbus.a.d;

class CardLockRunnable implements Runnable
{
  final boolean lock;
  final String cardId;
  final BaseActivity activity;

  CardLockRunnable(final BaseActivity activity, final String cardId, final boolean lock)
  {
    this.activity = activity;
    this.cardId = cardId;
    this.lock = lock;
  }

  @Override
  public void run()
  {
    CardLockCommand cmd = new CardLockCommand(this.cardId, this.lock, true);
    d.b(this.activity, cmd);
  }
}
