/*
 * Runs after an award dialog closes. It builds an AwardCheckedCommand and then an
 * AwardOpenedCommand from the dismiss listener's message and passes each one to d.b.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.awards.AwardCheckedCommand;
import com.pelnovan.android.command.awards.AwardOpenedCommand;

import co.touchlab.android.superbus.a.d;

class AwardCommandRunnable implements Runnable
{
  final AwardDialogDismissListener listener;

  AwardCommandRunnable(final AwardDialogDismissListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    AwardCheckedCommand command = new AwardCheckedCommand(this.listener.message);
    d.b(this.listener.receiver.activity, command);

    // The first command gets the activity itself as its context, while this second one gets the
    // activity's application context.
    AwardOpenedCommand command2 = new AwardOpenedCommand(this.listener.message);
    d.b(this.listener.receiver.activity.getApplicationContext(), command2);

  }
}
