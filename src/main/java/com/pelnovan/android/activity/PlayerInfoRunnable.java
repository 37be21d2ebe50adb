/*
 * Runnable that builds a PlayerInfoCommand for one player id and passes it to d.b with the stored
 * BaseActivity as context.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

import co.touchlab.android.superbus.a.d;

class PlayerInfoRunnable implements Runnable
{
  final String playerId;
  final BaseActivity activity;

  PlayerInfoRunnable(final BaseActivity activity, final String playerId)
  {
    this.activity = activity;
    this.playerId = playerId;
  }

  @Override
  public void run()
  {
    PlayerInfoCommand cmd = new PlayerInfoCommand(this.playerId);
    d.b(this.activity, cmd);
  }
}
