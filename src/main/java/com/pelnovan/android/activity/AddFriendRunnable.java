/*
 * Runnable that builds an AddFriendCommand for one friend id and passes it to d.b with the
 * application-wide context, so it holds no activity reference.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.fanfeed.AddFriendCommand;

import co.touchlab.android.superbus.a.d;

final class AddFriendRunnable implements Runnable
{
  final String friendId;

  AddFriendRunnable(final String friendId)
  {
    this.friendId = friendId;

  }

  @Override
  public void run()
  {
    AddFriendCommand cmd = new AddFriendCommand(this.friendId);
    d.b(PelnovanApplication.appContext, cmd);
  }
}
