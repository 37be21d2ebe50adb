/*
 * Dismiss listener for the award dialog that BaseActivityReceiver shows. When the dialog closes,
 * it hands BackgroundExecutor an AwardCommandRunnable wrapping itself, which later reads the
 * message and receiver fields.
 */
package com.pelnovan.android.activity;

import android.content.DialogInterface;

import com.pelnovan.android.util.BackgroundExecutor;

class AwardDialogDismissListener implements DialogInterface.OnDismissListener
{
  final String message;
  final BaseActivityReceiver receiver;

  AwardDialogDismissListener(final BaseActivityReceiver receiver, final String message)
  {
    this.receiver = receiver;
    this.message = message;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    BackgroundExecutor.execute(new AwardCommandRunnable(this));
  }
}
