/*
 * Runs on BackgroundExecutor when the Clear photo option is picked. It builds an
 * UpdateProfileCommand with a fixed string argument and passes it to d.b with the handler's
 * activity.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.UpdateProfileCommand;

import co.touchlab.android.superbus.a.d;

class UpdateProfileRunnable implements Runnable
{
  final PhotoOptionHandler parent;

  UpdateProfileRunnable(final PhotoOptionHandler parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    UpdateProfileCommand cmd = new UpdateProfileCommand("no");
    d.b(this.parent.activity, cmd);
  }
}
