/*
 * Broadcast receiver that makes the header fragment redraw its team views on each broadcast
 * received while registered.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FanRefreshReceiver extends BroadcastReceiver {
  final FanProfileHeaderFragment fragment;

  FanRefreshReceiver(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.updateTeamViews();
  }

}
