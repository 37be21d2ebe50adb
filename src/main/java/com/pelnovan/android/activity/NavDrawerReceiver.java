/*
 * Broadcast receiver that ignores the intent's contents and makes the owning
 * BaseNavigationDrawerActivity rebuild its navigation list on every broadcast it receives.
 */
package com.pelnovan.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NavDrawerReceiver extends BroadcastReceiver
{
  final BaseNavigationDrawerActivity activity;

  NavDrawerReceiver(BaseNavigationDrawerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.activity.refreshNavigationList();
  }
}
