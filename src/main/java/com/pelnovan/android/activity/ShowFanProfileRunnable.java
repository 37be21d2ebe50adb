/*
 * Runnable that builds a ShowFanProfileCommand for one user id, with both boolean flags set to
 * true, and passes it to d.b with the activity as context.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

import co.touchlab.android.superbus.a.d;

class ShowFanProfileRunnable implements Runnable
{
  final String userId;
  final BaseActivity activity;

  ShowFanProfileRunnable(final BaseActivity activity, final String userId)
  {
    this.activity = activity;
    this.userId = userId;
  }

  @Override
  public void run()
  {
    ShowFanProfileCommand cmd = new ShowFanProfileCommand(this.userId, true, true);
    d.b(this.activity, cmd);
  }
}
