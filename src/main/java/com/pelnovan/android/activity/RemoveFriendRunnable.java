/*
 * Counterpart of AddFriendRunnable: it builds a RemoveFriendCommand for one friend id and passes
 * it to d.b with the application-wide context rather than an activity.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.fanfeed.RemoveFriendCommand;

import co.touchlab.android.superbus.a.d;

final class RemoveFriendRunnable implements Runnable
{
  final String friendId;

  RemoveFriendRunnable(final String friendId)
  {
    this.friendId = friendId;
  }

  @Override
  public void run()
  {
    RemoveFriendCommand cmd = new RemoveFriendCommand(this.friendId);
    d.b(PelnovanApplication.appContext, cmd);
  }
}
